/*
 * Plain data holder for a per-user reading time record: an optional Long id, a user id, the strMD5
 * string, a time value and two minute counters, exposed through getters and setters with no logic.
 */
package com.velbevo.book.dto;

public class ReadDurationModel {
    private Long id;
    private String userId;
    private String strMD5;
    private long strTime;
    private long intMinutes = 0;
    private int intMinutesAll = 0;

    /**
     * Copies all six values as given, without checks; a null id is allowed because id is a boxed
     * Long.
     */
    public ReadDurationModel(Long id, String userId, String strMD5, long strTime, long intMinutes, int intMinutesAll) {
        this.id = id;
        this.userId = userId;
        this.strMD5 = strMD5;
        this.strTime = strTime;
        this.intMinutes = intMinutes;
        this.intMinutesAll = intMinutesAll;
    }

    /**
     * Resets both counters to 0, which repeats the field initializers, so a new record starts with
     * no counted minutes.
     */
    public ReadDurationModel() {
        this.intMinutes = 0;
        this.intMinutesAll = 0;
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

    public long getStrTime() {
        return strTime;
    }

    public void setStrTime(long strTime) {
        this.strTime = strTime;
    }

    public long getIntMinutes() {
        return intMinutes;
    }

    public void setIntMinutes(long intMinutes) {
        this.intMinutes = intMinutes;
    }

    public int getIntMinutesAll() {
        return intMinutesAll;
    }

    public void setIntMinutesAll(int intMinutesAll) {
        this.intMinutesAll = intMinutesAll;
    }
}
