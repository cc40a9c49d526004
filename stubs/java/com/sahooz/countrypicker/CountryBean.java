// Replacement for the CountryPicker library that no registry serves: one country as the app's country list stores it, with its dialling code, names in simplified Chinese, traditional Chinese and English, pinyin and region code.
package com.sahooz.countrypicker;

public class CountryBean {
    public int code;
    public String sc;
    public String tc;
    public String en;
    public String pinyin;
    public String locale;
}
