/*
 * Plain data holder with the same shape as ReadDurationModel but tts-prefixed time and counter
 * fields: a boxed Long id, user id, strMD5 string, a long time value, a long counter and an int
 * counter, all reached through plain getters and setters.
 */
package com.velbevo.book.dto;

public class TtsReadTimeModel {
    private Long id;
    private String userId;
    private String strMD5;
    private long ttsStrTime;
    private long ttsIntMinutes = 0;
    private int ttsIntMinutesAll = 0;

    /**
     * Stores all six arguments unchecked; ttsIntMinutes is a long while ttsIntMinutesAll is an
     * int, so values passed to the latter must already fit in an int.
     */
    public TtsReadTimeModel(Long id,String userId,String strMD5,long ttsStrTime,long ttsIntMinutes,int ttsIntMinutesAll){
        this.id = id;
        this.userId = userId;
        this.strMD5 = strMD5;
        this.ttsStrTime = ttsStrTime;
        this.ttsIntMinutes = ttsIntMinutes;
        this.ttsIntMinutesAll = ttsIntMinutesAll;
    }

    /**
     * Zeroes both counters explicitly, matching the field initializers.
     */
    public TtsReadTimeModel(){
        this.ttsIntMinutes = 0;
        this.ttsIntMinutesAll = 0;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStrMD5() {
        return strMD5;
    }

    public void setStrMD5(String strMD5) {
        this.strMD5 = strMD5;
    }

    public long getTtsStrTime() {
        return ttsStrTime;
    }

    public void setTtsStrTime(long ttsStrTime) {
        this.ttsStrTime = ttsStrTime;
    }

    public long getTtsIntMinutes() {
        return ttsIntMinutes;
    }

    public void setTtsIntMinutes(long ttsIntMinutes) {
        this.ttsIntMinutes = ttsIntMinutes;
    }

    public int getTtsIntMinutesAll() {
        return ttsIntMinutesAll;
    }

    public void setTtsIntMinutesAll(int ttsIntMinutesAll) {
        this.ttsIntMinutesAll = ttsIntMinutesAll;
    }

}
