package com.solvovex.base.net;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 按地址创建 Retrofit：请求头由 DefaultHeaderInterceptor 加上，返回体由 GsonResponseBodyConverter
 * 解析，接口方法返回 RxJava 2 的 Observable。所有 Retrofit 共用一个 OkHttpClient。
 */
public class RetrofitUtil {

    private static final RetrofitUtil instance = new RetrofitUtil();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new DefaultHeaderInterceptor())
            .build();

    public static RetrofitUtil get() {
        return instance;
    }

    /**
     * @param flag 唯一的调用方传 false，这里不使用
     * @param baseUrl 服务器地址，以 / 结尾
     */
    public Retrofit retrofit(boolean flag, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(new GsonResponseConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
