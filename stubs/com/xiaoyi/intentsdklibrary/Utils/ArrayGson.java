// Stand-in for a library of the app's maker that no registry serves (listed in README.md).
package com.xiaoyi.intentsdklibrary.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Stand-in for the maker's intent library (not served by any registry): reads a JSON array into a
 * list of the given class, or null when the text is not such an array.
 */
public class ArrayGson {

    public <T> ArrayList<T> fromJsonList(String json, Class<T> cls) {
        try {
            return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
