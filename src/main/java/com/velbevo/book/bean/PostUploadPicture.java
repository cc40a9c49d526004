package com.velbevo.book.bean;

import java.util.Date;

/** 上传头像的请求体 */
public class PostUploadPicture {
    private String picid;
    private String picture;
    private Date time;

    public void setPicid(String picid) {
        this.picid = picid;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
