package com.beltania.moodshow;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Small string cache kept in the app's files dir, one file per key under "ACache", so values
 * survive a restart.
 */
public class ACache
{
    private final File dir;

    private ACache(File dir)
    {
        this.dir = dir;
        dir.mkdirs();
    }

    public static ACache get(Context context)
    {
        return new ACache(new File(context.getFilesDir(), "ACache"));
    }

    public void put(String key, String value)
    {
        try (FileOutputStream out = new FileOutputStream(new File(dir, key)))
        {
            out.write(value.getBytes("UTF-8"));
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public void put(String key, JSONArray value)
    {
        put(key, value.toString());
    }

    /**
     * Returns null when the key is absent or unreadable.
     */
    public String getAsString(String key)
    {
        File file = new File(dir, key);
        if (!file.exists()) return null;
        byte[] buf = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file))
        {
            int n = 0;
            while (n < buf.length)
            {
                int r = in.read(buf, n, buf.length - n);
                if (r < 0) break;
                n += r;
            }
            return new String(buf, 0, n, "UTF-8");
        }
        catch (IOException e)
        {
            return null;
        }
    }

    /**
     * Returns null when the key is absent or does not hold a JSON array.
     */
    public JSONArray getAsJSONArray(String key)
    {
        String str = getAsString(key);
        if (str == null) return null;
        try
        {
            return new JSONArray(str);
        }
        catch (JSONException e)
        {
            return null;
        }
    }

    public void remove(String key)
    {
        new File(dir, key).delete();
    }
}
