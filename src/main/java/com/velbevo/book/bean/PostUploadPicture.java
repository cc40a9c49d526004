/*
 * Request body whose constructor copies the current user's username and password from the
 * UserInfoWrapper singleton; callers then set picid or picture, and time.
 */
package com.velbevo.book.bean;

import com.solvovex.dto.UserInfoDto;
import com.velbevo.book.common.encry.UserInfoWrapper;

import java.util.Date;

/** 上传头像的请求体：换头像的用户，预设头像的 key 或图片 */
public class PostUploadPicture {
    private String userid;
    private String password;
    private String picid;
    private String picture;
    private Date time;

    public PostUploadPicture() {
        // User info must be present: a null UserInfoDto makes the next line throw
        // NullPointerException. The values are copied once, so a later account change does not
        // affect an existing instance.
        UserInfoDto user = UserInfoWrapper.getInstance().getUserInfoDto();
        userid = user.getUsername();
        password = user.getPassword();
    }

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
