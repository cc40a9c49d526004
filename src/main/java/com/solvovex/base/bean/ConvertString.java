/*
 * Holds a status, a message and a string payload as public fields.
 */
package com.solvovex.base.bean;

/**
 * 转换为链接或者字符串的转换
 */
public class ConvertString {

    public String status;
    public String msg;
    public String datas;

}
