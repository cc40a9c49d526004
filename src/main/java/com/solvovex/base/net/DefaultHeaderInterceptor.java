package com.solvovex.base.net;

import android.text.TextUtils;

import com.solvovex.base.app.BaseApplication;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DefaultHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
       Request request = chain.request();
        Headers headers;
        Headers.Builder buildHeader = new Headers.Builder();
        buildHeader.add("appversion",  BaseApplication.appInfo().version);
        buildHeader.add("mobileType",  "Android");
        //用户token
        String token = BaseApplication.token();
        if (!TextUtils.isEmpty(token)) {
            buildHeader.add( "token", token);
        }
        String useId = BaseApplication.getUserId_2();
        if (!TextUtils.isEmpty(useId)) {
            // The id is URL-encoded from GB2312 bytes, so non-ASCII ids stay header-safe.
            buildHeader.add( "userid", URLEncoder.encode(useId, "gb2312"));
        }
        headers = buildHeader.build();
        // headers() replaces every header already on the request, so at most these four are sent.
        request = request
                .newBuilder()
                .headers(headers) //添加在header
                .build();
        return chain.proceed(request);
    }
}
