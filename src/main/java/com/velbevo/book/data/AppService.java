/*
 * Creates an IService proxy for a caller-given base URL from a Retrofit instance obtained through
 * RetrofitUtil.
 */
package com.velbevo.book.data;

import com.solvovex.base.net.RetrofitUtil;

import retrofit2.Retrofit;

/**
 * Description: 使用自定义地址创建请求服务
 */

public class AppService {
    private static Retrofit retrofit(String diyUrl) {
        return RetrofitUtil.get().retrofit(false, diyUrl);
    }

    public static IService creatServiceOther(String diyUrl) {
        return retrofit(diyUrl).create(IService.class);
    }
}
