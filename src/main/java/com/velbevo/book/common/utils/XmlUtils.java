/*
 * Reads a payment order response into a WXResMsgBean with a pull parser, copying the text of six
 * known tags and skipping every other tag. Any exception, including a null input or malformed
 * markup, is logged and turns into null, so callers must handle null as well as a bean whose
 * fields stay unset when tags are missing.
 */
package com.velbevo.book.common.utils;

import android.util.Xml;

import com.velbevo.book.bean.WXResMsgBean;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * 解析微信统一下单返回的 xml
 */
public class XmlUtils {

    /**
     * 读出 appid、mch_id、prepay_id、nonce_str、timestamp、sign；xml 有误时为 null
     */
    public static WXResMsgBean getWxMsgBean(String xml) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            WXResMsgBean bean = new WXResMsgBean();
            // Events are walked until END_DOCUMENT without tracking nesting, so a known tag is
            // read at any depth and a repeated tag overwrites the earlier value.
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    switch (name) {
                        case "appid":
                            // nextText returns the element's text and leaves the parser on its
                            // END_TAG, which the following next() steps past; an element with
                            // child elements makes it throw, and the method then returns null.
                            bean.setAppid(parser.nextText());
                            break;
                        case "mch_id":
                            bean.setMch_id(parser.nextText());
                            break;
                        case "prepay_id":
                            bean.setPrepay_id(parser.nextText());
                            break;
                        case "nonce_str":
                            bean.setNonce_str(parser.nextText());
                            break;
                        case "timestamp":
                            bean.setTimestamp(parser.nextText());
                            break;
                        case "sign":
                            bean.setSign(parser.nextText());
                            break;
                        default:
                            break;
                    }
                }
                event = parser.next();
            }
            // Fields whose tags never appeared keep the bean's default values.
            return bean;
        } catch (Exception e) {
            LogUtils.e("getWxMsgBean", e);
            return null;
        }
    }
}
