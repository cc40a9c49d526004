/*
 * Mutable holder of device, system and network details, all kept as public strings that start
 * null. No code here fills or validates them. toString renders every field as name='value' for
 * logging or inspection.
 */
package com.torteren;

public class MyPhone {
    public String phoneNum;             //手机号
    public String deviceRelease;        //系统版本号
    public String imei;                 //IMEI Number
    public String deviceBrand;          //设备品牌
    public String carrieroperator;      //运营商名字
    public String osVersion;            //系统版本
    public String incremental;          //内部版本
    /**
     * Kept as a String like every other field, so any numeric comparison needs parsing first.
     */
    public String sdkInt;               //SDK版本
    public String deviceId;             //设备号
    public String androidId;            //AndroidId
    public String productProcessor;     //处理器名字
    public String productProcessorRam; //处理器内存
    public String deviceModel;          //设备型号
    /**
     * Width, height and the density fields are text too; nothing here checks that they hold
     * numbers.
     */
    public String screenWidth;          //设备宽度像素
    public String screenHeight;         //设备高度像素
    public String xPmDensity;           //设备每英寸像素X
    public String yPmDensity;           //设备每英寸像素Y
    public String deviceDensityDpi;     //设备密度
    public String deviceSerial;         //设备序列号
    public String cupInfo;              //cup 信息
    public String arm;                  //arm 信息
    public String arm2;                 //arm 信息
    public String localLanguage;  // 系统 语言
    public String zoneTime;               // 系统 时区
    public String manuFacture;           // 系统 生产厂家
    public String procMemInfo;          //设备内存
    public String diskSpace;             //磁盘空间
    public String basebandVersion;              // 基带版本号
    public String deviceFingerprint;            // 固件id
    /**
     * This field and zoneTime are separate; nothing here keeps the two time-zone values in step.
     * The same holds for language and localLanguage.
     */
    public String timeZoneV;                    // 时区
    public String language;                     // 语言
    public String cupBai;                       // cup 数目
    /**
     * Stored independently of deviceSerial. Setting one never updates the other.
     */
    public String serialNo;
    public String idVendor;
    public String idProduct;
    /**
     * Held as plain text with no format check, so IPv4, IPv6 or any other string is accepted.
     */
    public String ip;



    @Override
    public String toString() {
        // Concatenation turns a null field into the text null, so an unset phoneNum prints as
        // phoneNum='null'. The output order differs from the declaration order: manuFacture,
        // procMemInfo and diskSpace follow arm2, then zoneTime and localLanguage. A new field
        // appears only if it is added here by hand.
        return "MyPhone{" +
                "phoneNum='" + phoneNum + '\'' +
                ", deviceRelease='" + deviceRelease + '\'' +
                ", imei='" + imei + '\'' +
                ", deviceBrand='" + deviceBrand + '\'' +
                ", carrieroperator='" + carrieroperator + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", incremental='" + incremental + '\'' +
                ", sdkInt='" + sdkInt + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", androidId='" + androidId + '\'' +
                ", productProcessor='" + productProcessor + '\'' +
                ", productProcessorRam='" + productProcessorRam + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", screenWidth='" + screenWidth + '\'' +
                ", screenHeight='" + screenHeight + '\'' +
                ", xPmDensity='" + xPmDensity + '\'' +
                ", yPmDensity='" + yPmDensity + '\'' +
                ", deviceDensityDpi='" + deviceDensityDpi + '\'' +
                ", deviceSerial='" + deviceSerial + '\'' +
                ", cupInfo='" + cupInfo + '\'' +
                ", arm='" + arm + '\'' +
                ", arm2='" + arm2 + '\'' +
                ", manuFacture='" + manuFacture + '\'' +
                ", procMemInfo='" + procMemInfo + '\'' +
                ", diskSpace='" + diskSpace + '\'' +
                ", zoneTime='" + zoneTime + '\'' +
                ", localLanguage='" + localLanguage + '\'' +
                ", basebandVersion='" + basebandVersion + '\'' +
                ", deviceFingerprint='" + deviceFingerprint + '\'' +
                ", timeZoneV='" + timeZoneV + '\'' +
                ", language='" + language + '\'' +
                ", cupBai='" + cupBai + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", idVendor='" + idVendor + '\'' +
                ", idProduct='" + idProduct + '\'' +
                ", ip='" + ip + '\'' +
                '}';
    }
}
