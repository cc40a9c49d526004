/*
 * Serializable holder for an evaluation-style reply with a return code, message, URL, object
 * number and object info, all strings. Each field has a plain getter and setter, and toString
 * prints all five fields.
 */
package com.solvovex.base.bean;

import java.io.Serializable;

/**
 * GsonResponseBodyConverter builds this with Gson whenever a body contains both "ReturnCode" and
 * "ReturnString".
 */
public class IvaluateBean  implements Serializable {
    /**
     * The capitalised field names are the JSON keys Gson matches by default, so renaming a field
     * stops that key from being read into it.
     */
    String ReturnCode;
    String ReturnString;
    String ReturnUrl;
    String ObjectNum;
    String ObjectInfo;

    public void setReturnCode(String returnCode) {
        ReturnCode = returnCode;
    }

    public void setReturnString(String returnString) {
        ReturnString = returnString;
    }

    public void setReturnUrl(String returnUrl) {
        ReturnUrl = returnUrl;
    }

    public void setObjectNum(String objectNum) {
        ObjectNum = objectNum;
    }

    public void setObjectInfo(String objectInfo) {
        ObjectInfo = objectInfo;
    }

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getReturnString() {
        return ReturnString;
    }

    public String getReturnUrl() {
        return ReturnUrl;
    }

    public String getObjectNum() {
        return ObjectNum;
    }

    public String getObjectInfo() {
        return ObjectInfo;
    }

    @Override
    public String toString() {
        return "IvaluateBean{" +
                "ReturnCode='" + ReturnCode + '\'' +
                ", ReturnString='" + ReturnString + '\'' +
                ", ReturnUrl='" + ReturnUrl + '\'' +
                ", ObjectNum='" + ObjectNum + '\'' +
                ", ObjectInfo='" + ObjectInfo + '\'' +
                '}';
    }
}
