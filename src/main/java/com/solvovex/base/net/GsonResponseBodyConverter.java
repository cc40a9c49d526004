/*
 * Retrofit converter that first records when a response came from one particular host. It then
 * reads the body as text and picks the result by substring checks, in a fixed order. An evaluation
 * or payment shape is wrapped with code 200. A body with "code" and "data" is parsed straight into
 * the target type. Any other text is wrapped raw, or flagged as code 318 if it holds a fixed
 * marker.
 */
package com.solvovex.base.net;

import android.text.TextUtils;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.bean.CtccPayBean;
import com.solvovex.base.bean.IvaluateBean;
import com.solvovex.base.constants.Constants;
import com.solvovex.base.utilities.LogUtils;
import com.solvovex.base.utilities.SPUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final Type type;
    private Retrofit retrofit;

    public GsonResponseBodyConverter(Gson gson, Type type, Retrofit retrofit) {
        this.gson = gson;
        this.type = type;
        this.retrofit = retrofit;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            // The time is saved to preferences under SP_USE_IP4_TIME_MILLIS, and any failure here
            // is swallowed so that conversion still goes on.
            String host = retrofit.baseUrl().host();
            if (!TextUtils.isEmpty(host) && host.contains("client4ip4.example")) {
                SPUtils.getInstance().put(Constants.SP_USE_IP4_TIME_MILLIS, System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // string() uses up the body, so it can only be read once.
            String body = value.string();
            if (!TextUtils.isEmpty(body)) {
                // These are plain substring tests, so the order decides the branch: a body holding
                // "ReturnCode", "ReturnString", "code" and "data" takes this first branch.
                if (body.contains("ReturnCode") && body.contains("ReturnString")) {
                    BaseResponse baseResponse = new BaseResponse();
                    baseResponse.setCode(200);
                    IvaluateBean ivaluateBean = gson.fromJson(body, IvaluateBean.class);
                    baseResponse.setData(ivaluateBean);
                    // The unchecked cast assumes that T is BaseResponse.
                    return (T) baseResponse;
                }
                //支付
                if (body.contains("response") && body.contains("code") && body.contains("msg") && !body.contains("alipay_user_agreement_query_response")) {
                    BaseResponse baseResponse = new BaseResponse();
                    baseResponse.setCode(200);
                    CtccPayBean ctccPayBean = gson.fromJson(body, CtccPayBean.class);
                    baseResponse.setData(ctccPayBean);
                    return (T) baseResponse;
                }

                if (body.contains("code") && body.contains("data")) {
                    // For example, {"code":0,"data":{}} is parsed straight into the declared
                    // Retrofit type.
                    return gson.fromJson(body, this.type);
                }

                BaseResponse baseResponse = new BaseResponse();
                if (!TextUtils.isEmpty(body) && body.contains("5rip6aao5o+Q56S6")) {
                    baseResponse.setCode(318);
                    baseResponse.setMsg(body);
                } else {
                    // For example, a body of "OK" becomes code 200 with "OK" as its data.
                    baseResponse.setCode(200);
                    baseResponse.setData(body);
                }
                return (T) baseResponse;
            }
        } catch (Exception e) {
            LogUtils.e("GsonResponseBodyConverter error", "数据获取异常" + e);
            // The error is logged and then rethrown, so the Retrofit call fails with it.
            throw e;
        }
        // Reached on an empty body, so callers must handle null.
        return null;
    }
}
