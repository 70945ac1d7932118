package com.google.a;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Stand-in for Gson under the name the app calls it by; hands on to com.google.code.gson:gson.
 */
public class e {

    private final Gson gson = new Gson();

    public <T> T a(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public String a(Object src) {
        return gson.toJson(src);
    }
}
