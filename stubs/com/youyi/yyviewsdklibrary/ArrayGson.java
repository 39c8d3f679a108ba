// Stand-in for com.youyi.yyviewsdklibrary (YY view SDK): Gson helpers (written for this project from its call sites).
package com.youyi.yyviewsdklibrary;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ArrayGson {
    private final Gson mGson = new Gson();

    /** Parses a JSON array into a list of cls; null when the text is not such an array. */
    @SuppressWarnings("unchecked")
    public <T> ArrayList<T> fromJsonList(String json, Class<T> cls) {
        try {
            return (ArrayList<T>) mGson.fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
        } catch (Exception e) {
            return null;
        }
    }

    public <T> T fromJson(String json, Class<T> cls) {
        try {
            return mGson.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }
}
