/*
 * Backs a selectable list item used on two screens: one constructor fills the fyr_ fields for the
 * listening screen, and the other fills name and value for the recharge screen. Selection state
 * lives in isCheck and is driven through the Android Checkable interface, so list widgets can set,
 * query or flip it.
 */
package com.velbevo.book.bean;

import android.widget.Checkable;

/**
 * 说明：听书界面 充值界面
 */
public class ReadListenCheck implements Checkable {

    private boolean isCheck;
    //下面几项 是听书界面需要展示的数据
    private String fyr_name;
    private String fyr_url;
    private String fyr_value;
    private String fyr_key;
    private String fyr_model;
    private int fyr_tts_type;
    //下面两项 是充值界面需要展示的数据
    private String name;
    private int value;

    /**
     * Sets the six fyr_ fields and the check flag; name stays null and value stays 0, so the
     * recharge-screen getters return those defaults for objects built here.
     */
    public ReadListenCheck(boolean check, String fyr_name, String fyr_url, String fyr_value, String fyr_key, String fyr_model, int fyr_tts_type) {
        this.isCheck = check;
        this.fyr_name = fyr_name;
        this.fyr_url = fyr_url;
        this.fyr_value = fyr_value;
        this.fyr_key = fyr_key;
        this.fyr_model = fyr_model;
        this.fyr_tts_type = fyr_tts_type;
    }

    /**
     * Sets only name, value and the check flag; every fyr_ String stays null and fyr_tts_type
     * stays 0.
     */
    public ReadListenCheck(boolean check, String name, int value) {
        this.isCheck = check;
        this.name = name;
        this.value = value;
    }

    public int getFyr_tts_type() {
        return fyr_tts_type;
    }

    public void setFyr_tts_type(int fyr_tts_type) {
        this.fyr_tts_type = fyr_tts_type;
    }

    @Override
    public void setChecked(boolean checked) {
        this.isCheck = checked;
    }

    @Override
    public boolean isChecked() {
        return this.isCheck;
    }

    /**
     * Flips isCheck: true becomes false and false becomes true, with no other side effect.
     */
    @Override
    public void toggle() {
        this.isCheck = !isCheck;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getFyr_name() {
        return fyr_name;
    }

    public void setFyr_name(String fyr_name) {
        this.fyr_name = fyr_name;
    }

    public String getFyr_url() {
        return fyr_url;
    }

    public void setFyr_url(String fyr_url) {
        this.fyr_url = fyr_url;
    }

    public String getFyr_value() {
        return fyr_value;
    }

    public void setFyr_value(String fyr_value) {
        this.fyr_value = fyr_value;
    }

    public String getFyr_key() {
        return fyr_key;
    }

    public void setFyr_key(String fyr_key) {
        this.fyr_key = fyr_key;
    }

    public String getFyr_model() {
        return fyr_model;
    }

    public void setFyr_model(String fyr_model) {
        this.fyr_model = fyr_model;
    }
}
