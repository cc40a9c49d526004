/*
 * Wraps one shared Gson instance behind static methods that turn JSON strings or readers into
 * objects and objects into JSON strings. The two formatJson helpers parse JSON into a tree and
 * then write it back out through the chuck library's JsonConvertor. The two helpers handle
 * failures in different ways.
 */
package com.velbevo.book.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.readystatesoftware.chuck.internal.support.JsonConvertor;

import java.io.Reader;
import java.lang.reflect.Type;

public class GsonConvert {

    private static Gson create() {
        return GsonHolder.gson;
    }

    /**
     * The JVM initializes this holder class only when create() first reads it, so the Gson is
     * built lazily and every caller then shares the same instance.
     */
    private static class GsonHolder {
        private static Gson gson = new Gson();
    }

    public static <T> T fromJson(String json, Class<T> classOfT) throws com.google.gson.JsonIOException, com.google.gson.JsonSyntaxException {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return create().fromJson(json, typeOfT);
    }

    public static <T> T fromJson(com.google.gson.stream.JsonReader reader,
                                 Type typeOfT) throws com.google.gson.JsonIOException, com.google.gson.JsonSyntaxException {
        return create().fromJson(reader, typeOfT);
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT)
            throws JsonSyntaxException, JsonIOException {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(Reader json, Type typeOfT)
            throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, typeOfT);
    }

    public static String toJson(Object src) {
        return create().toJson(src);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return create().toJson(src, typeOfSrc);
    }

    /**
     * If parsing or conversion throws, the input string is returned unchanged, so malformed text
     * comes back exactly as it was passed in.
     */
    public static String formatJson(String json) {
        try {
            JsonParser parser = new JsonParser();
            JsonElement je = parser.parse(json);
            json = JsonConvertor.getInstance().toJson(je);
        } catch (Exception e) {
        }
        return json;
    }

    /**
     * The object is serialized with the shared Gson and then re-rendered. On any exception the
     * exception's message is returned in place of JSON, and the return type does not distinguish
     * it from real output.
     */
    public static String formatJson(Object srcObject) {
        try {
            JsonParser parser = new JsonParser();
            JsonElement je = parser.parse(toJson(srcObject));
            return JsonConvertor.getInstance().toJson(je);
        } catch (Exception e) {
            return e.getMessage();
        }
    }

}
