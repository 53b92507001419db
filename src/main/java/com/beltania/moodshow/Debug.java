/*
 * Logs a byte array as hex, ln bytes per Log.e line, with any remainder on a shorter last line;
 * for example, 10 bytes with ln 4 give lines of 4, 4 and 2 bytes.
 */
package com.beltania.moodshow;

import android.util.Log;

public class Debug
{
    public static void PrintHex(String TAG, byte[] tmpdata, int ln)
    {
        if (tmpdata == null || ln <= 0)
        {
            return;
        }
        else if(tmpdata.length == 0)
        {
            return;
        }

        int j = tmpdata.length / ln;
        int k = tmpdata.length % ln;
        String str = "";
        int idx = 0;

        for (int i = 0; i < j; i++)
        {
            for (int x = 0; x < ln; x++)
            {
                // The & 0xff mask stops sign extension, so the byte 0xF0 prints as f0.
                str += String.format("%02x ", tmpdata[idx] & 0xff);
                idx += 1;
            }

            Log.e(TAG, str);
            str = "";
        }

        if (k != 0)
        {
            for (int x = 0; x < k; x++)
            {
                str += String.format("%02x ", tmpdata[idx] & 0xff);
                idx += 1;
            }

            Log.e(TAG, str);
        }
    }
}
