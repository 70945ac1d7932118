package com.google.a.c;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Stand-in for Gson's type token under the name the app calls it by: an anonymous subclass's b()
 * gives the Type of T.
 */
public abstract class a<T> {

    private final Type type =
            ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

    public Type b() {
        return type;
    }
}
