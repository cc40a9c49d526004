/*
 * Holds paths to offline text-to-speech resource files under one directory taken from Constants.
 * Through a lazily created singleton, it checks whether the two .jet files can be read. The paths
 * are fixed when that single instance is built.
 */
package com.velbevo.book.util;

import com.solvovex.util.Constants;

import java.io.File;

/**
 * Instance initializers run top to bottom, so TEMP_DIR must stay declared before every path built
 * from it, or those paths would begin with "null/".
 */
public class DownLoadTtsUtils {
    //离线资源文件
    private String TEMP_DIR = Constants.BAIDU_TTS_OFF_LINE_PATH;
    //合成发音人资源
    private String TEXT_FILENAME = TEMP_DIR + "/" + "bd_etts_text_txt_all.dat"; //合成common数据
    private String xiaoYuFile = TEMP_DIR + "/" + "bd_etts_xiao_yu.dat";  //合成发音人小雨
    private String xiaoMeiFile = TEMP_DIR + "/" + "bd_etts_xiao_mei.dat";  //合成发音人小美
    private String xiaoYaoFile = TEMP_DIR + "/" + "bd_etts_xiao_yao.dat";  //合成发音人小瑶
    private String yaYaFile = TEMP_DIR + "/" + "bd_etts_ya_ya.dat";  //合成发音人丫丫
    private String xiaoJiaoFile = TEMP_DIR + "/" + "bd_etts_xiao_jiao.dat";  //合成发音人小娇
    private String miDoFile = TEMP_DIR + "/" + "bd_etts_mi_do.dat";  //合成发音人米朵
    private String boWenFile = TEMP_DIR + "/" + "bd_etts_bo_wen.dat";  //合成发音人播闻
    private String xiaoTongFile = TEMP_DIR + "/" + "bd_etts_xiao_tong.dat";  //合成发音人小童
    private String xiaoMengFile = TEMP_DIR + "/" + "bd_etts_xiao_meng.dat";  //合成发音人小孟
    //讯飞
    private String commonJetFile = TEMP_DIR + "/" + "common.jet";
    private String xiaoZhangJetFile = TEMP_DIR + "/" + "xiaozhang.jet";  //晓彰

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DownLoadTtsUtils sInstance;

    public static DownLoadTtsUtils getInstance() {
        if (sInstance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (DownLoadTtsUtils.class) {
                if (sInstance == null) {
                    sInstance = new DownLoadTtsUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns false at the first file that is missing or unreadable by this process, and true only
     * when both can be read.
     */
    public boolean iflytekCheckOfflineResources() {
        String[] filenames = {commonJetFile, xiaoZhangJetFile};
        for (int i = 0; i < filenames.length; i++) {
            String path = filenames[i];
            File f = new File(path);
            if (!f.canRead()) {
                return false;
            }
        }
        return true;
    }


}
