/*
 * convert takes the converter that RetrofitUtil's Retrofit provides for the given host and for
 * BaseResponse<List<String>>, then runs one JSON-typed body through it. The tests pin down how
 * bodies are handled. A code/data body is parsed as the declared type. A ReturnCode reply becomes
 * code 200 carrying an IvaluateBean. Plain text becomes code 200 with the text as data. Mistyped
 * data throws JsonParseException. A reply through the fallback host stores the time in SPUtils'
 * preferences.
 */
package com.solvovex.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.solvovex.base.app.BaseApplication;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.bean.IvaluateBean;
import com.solvovex.base.utilities.SPUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Converter;

/**
 * Bodies go through the converter that RetrofitUtil installs, as every server reply does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class GsonResponseBodyConverterTest {

    /**
     * The anonymous TypeToken subclass keeps the full generic type, which a plain class literal
     * would lose.
     */
    private static final Type LIST_RESPONSE = new TypeToken<BaseResponse<List<String>>>() {
    }.getType();

    private BaseResponse<?> convert(String host, String body) throws Exception {
        // The host becomes the Retrofit base URL. As the last test shows, the converter's side
        // effects depend on which host that is.
        Converter<ResponseBody, BaseResponse<?>> converter = RetrofitUtil.get().retrofit(false, "http://" + host + "/")
                .responseBodyConverter(LIST_RESPONSE, new Annotation[0]);
        return converter.convert(ResponseBody.create(MediaType.parse("application/json"), body));
    }

    @Test
    public void codeAndDataBodyIsParsedAsTheDeclaredType() throws Exception {
        // msg, key and enmode are passed through as they arrive, with no decoding.
        BaseResponse<?> response = convert("127.0.0.1", "{\"code\":306,\"msg\":\"5L2Z6aKd\",\"data\":[\"a\",\"b\"],\"key\":\"k1\",\"enmode\":6}");
        assertEquals(306, response.getCode());
        assertEquals("5L2Z6aKd", response.getMsg());
        assertEquals(Arrays.asList("a", "b"), response.getData());
        assertEquals("k1", response.getKey());
        assertEquals(6, response.getEnmode());
    }

    @Test
    public void commentReplyBodyBecomesCode200WithIvaluateBean() throws Exception {
        // The declared type is a list, but a body with ReturnCode fields is still accepted and
        // turned into code 200 with an IvaluateBean as data.
        BaseResponse<?> response = convert("127.0.0.1", "{\"ReturnCode\":\"1\",\"ReturnString\":\"ok\",\"ObjectNum\":\"3\"}");
        assertEquals(200, response.getCode());
        IvaluateBean bean = (IvaluateBean) response.getData();
        assertEquals("1", bean.getReturnCode());
        assertEquals("ok", bean.getReturnString());
    }

    @Test
    public void rawBodyBecomesCode200WithTheTextAsData() throws Exception {
        // A body that is not JSON comes back whole as the data string.
        BaseResponse<?> response = convert("127.0.0.1", "W3sibmFtZSI6IjEifV0=");
        assertEquals(200, response.getCode());
        assertEquals("W3sibmFtZSI6IjEifV0=", response.getData());
    }

    @Test(expected = JsonParseException.class)
    public void bodyNotOfTheDeclaredTypeFailsAsAParseError() throws Exception {
        // Here data is a string where a list is declared. This raises a parse error instead of
        // falling back to raw text.
        convert("127.0.0.1", "{\"code\":200,\"data\":\"W3sibmFtZSI6IjEifV0=\"}");
    }

    @Test
    public void replyFromTheFallbackLineRecordsItsTime() throws Exception {
        long before = System.currentTimeMillis();
        // Only this host triggers the timestamp.
        convert("client4ip4.example", "plain");
        long stored = RuntimeEnvironment.getApplication().getSharedPreferences(SPUtils.SP_NAME, Context.MODE_PRIVATE)
                .getLong("use_ip4_time_millis", 0);
        // The default of 0 for a missing key would fail the assertion, and stored >= before shows
        // the value was written during this call.
        assertTrue(stored >= before);
    }
}
