package com.beltania.moodshow;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ListDataSave
{
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public ListDataSave(Context context, String name)
    {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * A null list is ignored, so the stored value stays; an empty list is stored as empty. clear()
     * removes every key in this preferences file, so only the last list saved survives.
     */
    public <T> void setDataList(String key, List<T> dataList)
    {
        if (null == dataList) return;

        String strJson = new Gson().toJson(dataList);

        editor.clear();
        editor.putString(key, strJson);
        editor.commit();
    }

    public <T> List<T> getDataList(String key)
    {
        List<T> dataList = new ArrayList<>();
        String strJson = preferences.getString(key, null);

        if (null == strJson) return dataList;

        Gson gson = new Gson();

        // T is erased at runtime, so Gson picks element types itself, for example LinkedTreeMap
        // for objects and Double for numbers.
        dataList = gson.fromJson(strJson, new TypeToken<List<T>>()
        {
        }.getType());

        return dataList;
    }

    /**
     * Returns the raw JSON string, or null if nothing was saved.
     */
    public String getData(String key)
    {
        return preferences.getString(key, null);
    }
}
