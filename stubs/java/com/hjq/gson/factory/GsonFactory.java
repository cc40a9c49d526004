// Replacement for the GsonFactory library that no registry serves: hands out one shared Gson from the served Gson library.
package com.hjq.gson.factory;

import com.google.gson.Gson;

public final class GsonFactory {
    private static final Gson GSON = new Gson();

    public static Gson getSingletonGson() {
        return GSON;
    }
}
