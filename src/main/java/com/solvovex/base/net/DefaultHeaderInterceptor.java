/*
 * OkHttp interceptor that rebuilds each outgoing request's headers before it goes on down the
 * chain. It sets the app version and platform, adds the session token only when the request has
 * none of its own, and adds the user id when it is known.
 */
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
        Headers.Builder buildHeader = request.headers().newBuilder();
        // set() replaces any value the request already had for these two names.
        buildHeader.set("appversion",  BaseApplication.appInfo().version);
        buildHeader.set("mobileType",  "Android");
        //用户token
        String token = BaseApplication.token();
        // If a caller put its own token on the request, this skips adding a second one.
        if (!TextUtils.isEmpty(token) && request.header("token") == null) {
            buildHeader.add( "token", token);
        }
        String useId = BaseApplication.getUserId_2();
        if (!TextUtils.isEmpty(useId)) {
            // The id is URL-encoded as GB2312, so non-ASCII characters fit in a header value; for
            // example a space becomes "+".
            buildHeader.add( "userid", URLEncoder.encode(useId, "gb2312"));
        }
        headers = buildHeader.build();
        // The request's own headers (e.g. the per-request token) stay; these are added to them.
        request = request
                .newBuilder()
                .headers(headers) //添加在header
                .build();
        return chain.proceed(request);
    }
}
