/*
 * Holds one payment option: four Strings describing the product, an isSelect flag marking whether
 * this option is chosen, and a private zhushi String, each with a getter and setter.
 */
package com.velbevo.book.bean;

public class CtccPayInfoBean {
    /**
     * These fields have package access, so classes in this package can set them without going
     * through the setters.
     */
    String paynum;
    String productdesc;
    String productid;
    boolean isSelect;
    String alias;
    private String zhushi;

    /**
     * Under JavaBeans naming, the isSelect and setSelect pair exposes a boolean property called
     * select, not isSelect, which matters to tools that bind by property name.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getPaynum() {
        return paynum;
    }

    public void setPaynum(String paynum) {
        this.paynum = paynum;
    }

    public String getProductdesc() {
        return productdesc;
    }

    public void setProductdesc(String productdesc) {
        this.productdesc = productdesc;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getZhushi() {
        return zhushi;
    }

    public void setZhushi(String zhushi) {
        this.zhushi = zhushi;
    }

    @Override
    public String toString() {
        return "CtccPayInfoBean{" +
                "paynum='" + paynum + '\'' +
                ", productdesc='" + productdesc + '\'' +
                ", productid='" + productid + '\'' +
                ", isSelect=" + isSelect +
                ", alias='" + alias + '\'' +
                '}';
    }
}
