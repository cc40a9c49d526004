/*
 * Defines a fixed set of reading skins, each pairing a short descriptor string with one mipmap
 * resource for the title background and one for the bottom background. The ten constants are built
 * once as static instances, and the class is Serializable so a skin can be passed or stored as an
 * object. toString writes the three fields as JSON-like text.
 */
package com.velbevo.book.app.read.weyue.customview.read;

import com.velbevo.book.R;

import java.io.Serializable;

public class ReadSkin implements Serializable {
    public static final String HONG_DESC = "hong";
    public final static ReadSkin HONG = new ReadSkin(HONG_DESC, R.mipmap.read_bg_32_1,R.mipmap.read_bg_32_2);

    public static final String ZHUO_DESC = "zhuo";
    public final static ReadSkin ZHUO = new ReadSkin(ZHUO_DESC, R.mipmap.read_bg_42_1,R.mipmap.read_bg_42_2);

    public static final String ZHI_DESC = "zhi";
    public final static ReadSkin ZHI = new ReadSkin(ZHI_DESC, R.mipmap.read_bg_33_1,R.mipmap.read_bg_33_2);

    public static final String HUA_DESC = "hua";
    public final static ReadSkin HUA = new ReadSkin(HUA_DESC, R.mipmap.read_bg_34_1,R.mipmap.read_bg_34_2);

    public static final String HUANG_DESC = "huang";
    public final static ReadSkin HUANG = new ReadSkin(HUANG_DESC, R.mipmap.read_bg_35_1,R.mipmap.read_bg_35_2);

    public static final String HUO_DESC = "huo";
    /**
     * This skin uses the same image for both the title and the bottom background.
     */
    public final static ReadSkin HUO = new ReadSkin(HUO_DESC, R.mipmap.read_bg_37_1,R.mipmap.read_bg_37_1);

    public static final String SHAN_DESC = "shan";
    public final static ReadSkin SHAN = new ReadSkin(SHAN_DESC, R.mipmap.read_bg_39_1,R.mipmap.read_bg_39_2);

    public static final String GAI_DESC = "gai";
    public final static ReadSkin GAI = new ReadSkin(GAI_DESC, R.mipmap.read_bg_43_1,R.mipmap.read_bg_43_2);

    public static final String HAO_DESC = "hao";
    public final static ReadSkin HAO = new ReadSkin(HAO_DESC, R.mipmap.read_bg_44_1,R.mipmap.read_bg_44_2);

    public static final String ZHI4_DESC = "zhi4";
    public final static ReadSkin ZHI4 = new ReadSkin(ZHI4_DESC, R.mipmap.read_bg_46_1,R.mipmap.read_bg_46_2);

    /**
     * Resource ids, fixed at construction; no setters exist, so a skin never changes after it is
     * built.
     */
    private int titleBg;
    private int bottomBg;
    private String desc;

    public ReadSkin(String desc, int titleBg, int bottomBg) {
        this.desc = desc;
        this.titleBg = titleBg;
        this.bottomBg = bottomBg;
    }

    public String getDesc() {
        return desc;
    }

    public int getTitleBg() {
        return titleBg;
    }

    public int getBottomBg() {
        return bottomBg;
    }

    @Override
    public String toString() {
        // Builds text such as {"desc":"hong", "titleBg":N, "bottomBg":M}, where N and M are the
        // resource ids; desc is inserted as is, without escaping.
        return "{" +
                "\"desc\":\"" + desc + "\"" +
                ", \"titleBg\":" + titleBg + "" +
                ", \"bottomBg\":" + bottomBg + "" +
                '}';
    }
}
