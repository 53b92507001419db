/*
 * Holds angle-bracket prefix and suffix strings and a static Hex method that takes a byte list.
 */
package com.beltania.moodshow;

import java.util.List;

public class Print {
    private String prefix = "<";
    private String suffix = ">";

    public static void Hex(List<Byte> data)
    {
        int num = data.size() / 32;
    }
}
