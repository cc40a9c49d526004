/*
 * Retrofit converter factory that hands every response body type to a GsonResponseBodyConverter,
 * all built with one shared Gson instance.
 */
package com.solvovex.base.net;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 让 Retrofit 用 GsonResponseBodyConverter 解析每个返回体。
 */
public class GsonResponseConverterFactory extends Converter.Factory {

    /**
     * Created once per factory, so every converter this factory returns reuses the same Gson.
     */
    private final Gson gson = new Gson();

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The annotations are not consulted; the target type and the Retrofit instance are passed
        // through unchanged.
        return new GsonResponseBodyConverter<>(gson, type, retrofit);
    }
}
