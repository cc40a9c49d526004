/*
 * Checks each server response as it passes through the request chain. Any code other than 200 or
 * 301 through 317 becomes a ResultException carrying the server message or a fixed fallback text.
 * Code 313 also sets the encryption style from the response's enmode. When key and msg are both
 * present, it saves them through the application as a code-200 BaseResponse. The incoming response
 * object is returned as it came in.
 */
package com.velbevo.book.data;

import android.text.TextUtils;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.utils.LogUtils;

import io.reactivex.functions.Function;

/**
 * Description: 接管正常返回结果，抛出错误信息
 */
public class ResultFunc<T> implements Function<BaseResponse<T>, BaseResponse<T>> {

    /**
     * Created on first use and reused on later calls of the same ResultFunc to carry the key and
     * data handed to saveKey1AndKey2Bean.
     */
    private BaseResponse<String> baseResponse;

    @Override
    public BaseResponse<T> apply(BaseResponse<T> response) throws Exception {
        // Example: code 500 with an empty msg throws ResultException(500, fallback text), while
        // code 305 passes through untouched.
        if (response.getCode() != 200 &&
                response.getCode() != 301 &&
                response.getCode() != 302 &&
                response.getCode() != 303 &&
                response.getCode() != 304 &&
                response.getCode() != 305 &&
                response.getCode() != 306 &&
                response.getCode() != 307 &&
                response.getCode() != 308 &&
                response.getCode() != 309 &&
                response.getCode() != 310 &&
                response.getCode() != 311 &&
                response.getCode() != 312 &&
                response.getCode() != 313 &&
                response.getCode() != 314 &&
                response.getCode() != 315 &&
                response.getCode() != 316 &&
                response.getCode() != 317) {
            if (!TextUtils.isEmpty(response.getMsg())) {
                throw new ResultException(response.getCode(), response.getMsg());
            } else {
                throw new ResultException(response.getCode(), "fOWPguaVsOmUmeivr3w=");
            }
        }
        // The style is set before the key check, so it changes even when key or msg is empty.
        if (response.getCode() == 313) {
            int enmode = response.getEnmode();
            EncryptionUtil.getInstance().setStyle(enmode);
            if (AppUtils.isApkInDebug()) {
                LogUtils.e("\u6267\u884csetStyle \u672c\u5730\u66f4\u65b0\u52a0\u5bc6\u65b9\u6848313 enmode = \uff1a " + enmode);
            }
            try {
                String key = response.getKey();
                String data = response.getMsg();
                // The server's msg is moved into the data field of the saved object, alongside the
                // key.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(data)) {
                    if (baseResponse == null) {
                        baseResponse = new BaseResponse<>();
                    }
                    baseResponse.setCode(200);
                    baseResponse.setKey(key);
                    baseResponse.setData(data);
                    SolvovexBookApplication.getInstance().saveKey1AndKey2Bean(baseResponse);
                }
            } catch (Exception e) {
                LogUtils.e("\u89e3\u5bc6key\u548cdata\u5931\u8d25 \uff1a " + e);
            }
        }
        return response;
    }
}
