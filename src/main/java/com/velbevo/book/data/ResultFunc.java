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
     * Reused on every call to this instance to carry the 313 key payload; HttpUtil creates a new
     * ResultFunc for each request.
     */
    private BaseResponse<String> baseResponse;

    @Override
    public BaseResponse<T> apply(BaseResponse<T> stringBaseResponse) throws Exception {
        // Only 200 and 301 through 317 pass; any other code becomes a ResultException, which
        // SPSubscriber hands back through onSuccess.
        if (stringBaseResponse.getCode() != 200 &&
                stringBaseResponse.getCode() != 301 &&
                stringBaseResponse.getCode() != 302 &&
                stringBaseResponse.getCode() != 303 &&
                stringBaseResponse.getCode() != 304 &&
                stringBaseResponse.getCode() != 305 &&
                stringBaseResponse.getCode() != 306 &&
                stringBaseResponse.getCode() != 307 &&
                stringBaseResponse.getCode() != 308 &&
                stringBaseResponse.getCode() != 309 &&
                stringBaseResponse.getCode() != 310 &&
                stringBaseResponse.getCode() != 311 &&
                stringBaseResponse.getCode() != 312 &&
                stringBaseResponse.getCode() != 313 &&
                stringBaseResponse.getCode() != 314 &&
                stringBaseResponse.getCode() != 315 &&
                stringBaseResponse.getCode() != 316 &&
                stringBaseResponse.getCode() != 317) {
            if (!TextUtils.isEmpty(stringBaseResponse.getMsg())) {
                throw new ResultException(stringBaseResponse.getCode(), stringBaseResponse.getMsg());
            } else {
                // Fixed fallback text used when the server sends an empty msg; it is passed on
                // unchanged.
                throw new ResultException(stringBaseResponse.getCode(), "fOWPguaVsOmUmeivr3w=");
            }
        }
        // Code 313 still counts as success, but it first updates the local encryption style from
        // enmode and, when key and msg are both present, saves them with msg as the data.
        if (stringBaseResponse.getCode() == 313) {
            int enmode = stringBaseResponse.getEnmode();
            EncryptionUtil.getInstance().setStyle(enmode);
            if (AppUtils.isApkInDebug()) {
                LogUtils.e("\u6267\u884csetStyle \u672c\u5730\u66f4\u65b0\u52a0\u5bc6\u65b9\u6848313 enmode = \uff1a " + enmode);
            }
            // Failures while saving the key are only logged; the original response is returned
            // either way.
            try {
                String key = stringBaseResponse.getKey();
                String data = stringBaseResponse.getMsg();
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
        return stringBaseResponse;
    }
}
