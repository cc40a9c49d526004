/*
 * Plain data carrier of device identifiers and system properties, held as public strings that
 * start null. There is no behaviour: whoever creates an instance assigns the fields, and nothing
 * checks or relates them.
 */
package com.torteren;

public class PhoneMessage {
    public  String androidid ;

    /**
     * Nothing here derives this value from androidid; the caller must store the hash text itself.
     * The same applies to serialno_md5 and mac_md5.
     */
    public String androidid_md5;


    public String basebandVersion;

    public String cpu;

    public String cupinfo;

    public String createDeviceId;

    public String densityDpi ;

    public String fingerprint;

    public String imei;

    public String language;

    public String locallanguage;

    public String m;

    public String m1;

    public String m2_IMSI;

    public String m3;

    public String mac_md5;

    public String manufacture;

    public String memoryInfo;

    public String model;

    public String os;

    public String osVersionCode;

    public String osVersionName;

    public String pixel;

    public String ppi;

    public String romVersion;

    public String serialno;

    public String serialno_md5;

    public String slots;

    public String sn;

    public String timezone;

    public String timezoneV;

    public String totalDiskSpace;

    public String ch;

    public String cpuapi;   //手机 cpu 的arm
    public String phoneimsi; //sim 卡imsi

    public String ca1;
    public String ca2;
    /**
     * These two fields are declared last and have no comment or type constraint; like the rest,
     * they are free-form strings.
     */
    public String idVendor;
    public String idProduct;
}
