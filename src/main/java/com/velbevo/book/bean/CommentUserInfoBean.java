/*
 * Holds a user's profile text and activity counters as a response object. Every value, counters
 * included, is a String with a getter and setter that only read or write it, so no parsing or
 * validation happens here. The counters come in families that share a suffix and differ by a
 * period prefix such as sum_, monthly_ and week_. toString prints only the fields declared in this
 * class, not any inherited from BaseResponse.
 */
package com.velbevo.book.bean;

import com.solvovex.base.bean.BaseResponse;

/**
 * Extending BaseResponse lets this object be passed to any code that accepts a BaseResponse, and
 * it inherits whatever state that class declares.
 */
public class CommentUserInfoBean extends BaseResponse {
    private String photo;
    private String name;
    private String vipInfo;
    private String motto;
    private String review_level;

    /**
     * sum_integral and day_integral pair a total with a per-day value; both are Strings, so adding
     * or comparing them requires parsing, which fails on null or non-numeric text.
     */
    private String sum_integral;
    private String day_integral;

    /**
     * Only the book review and reply counters run through all three prefixes, sum_, monthly_ and
     * week_; the marrow group below has only sum_ and monthly_.
     */
    private String commented;
    private String sum_book_review;
    private String monthly_book_review;
    private String week_book_review;

    private String sum_reply;
    private String monthly_reply;
    private String week_reply;

    private String sum_marrow;
    private String monthly_marrow;

    /**
     * sum_liked and sum_like are distinct fields that differ by one letter, and the same holds for
     * their monthly_ pair, so check the suffix when wiring a field to a display.
     */
    private String sum_liked;
    private String monthly_liked;
    private String sum_like;
    private String monthly_like;

    /**
     * chasing_powder and achievement are plain Strings with no counterparts by period.
     */
    private String chasing_powder;
    private String achievement;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(String vipInfo) {
        this.vipInfo = vipInfo;
    }

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public String getReview_level() {
        return review_level;
    }

    public void setReview_level(String review_level) {
        this.review_level = review_level;
    }

    public String getCommented() {
        return commented;
    }

    public void setCommented(String commented) {
        this.commented = commented;
    }

    public String getSum_book_review() {
        return sum_book_review;
    }

    public void setSum_book_review(String sum_book_review) {
        this.sum_book_review = sum_book_review;
    }

    public String getMonthly_book_review() {
        return monthly_book_review;
    }

    public void setMonthly_book_review(String monthly_book_review) {
        this.monthly_book_review = monthly_book_review;
    }

    public String getWeek_book_review() {
        return week_book_review;
    }

    public void setWeek_book_review(String week_book_review) {
        this.week_book_review = week_book_review;
    }

    public String getSum_reply() {
        return sum_reply;
    }

    public void setSum_reply(String sum_reply) {
        this.sum_reply = sum_reply;
    }

    public String getMonthly_reply() {
        return monthly_reply;
    }

    public void setMonthly_reply(String monthly_reply) {
        this.monthly_reply = monthly_reply;
    }

    public String getWeek_reply() {
        return week_reply;
    }

    public void setWeek_reply(String week_reply) {
        this.week_reply = week_reply;
    }

    public String getSum_marrow() {
        return sum_marrow;
    }

    public void setSum_marrow(String sum_marrow) {
        this.sum_marrow = sum_marrow;
    }

    public String getMonthly_marrow() {
        return monthly_marrow;
    }

    public void setMonthly_marrow(String monthly_marrow) {
        this.monthly_marrow = monthly_marrow;
    }

    public String getSum_liked() {
        return sum_liked;
    }

    public void setSum_liked(String sum_liked) {
        this.sum_liked = sum_liked;
    }

    public String getMonthly_liked() {
        return monthly_liked;
    }

    public void setMonthly_liked(String monthly_liked) {
        this.monthly_liked = monthly_liked;
    }

    public String getSum_like() {
        return sum_like;
    }

    public void setSum_like(String sum_like) {
        this.sum_like = sum_like;
    }

    public String getMonthly_like() {
        return monthly_like;
    }

    public void setMonthly_like(String monthly_like) {
        this.monthly_like = monthly_like;
    }

    public String getChasing_powder() {
        return chasing_powder;
    }

    public void setChasing_powder(String chasing_powder) {
        this.chasing_powder = chasing_powder;
    }

    public String getAchievement() {
        return achievement;
    }

    public void setAchievement(String achievement) {
        this.achievement = achievement;
    }

    public String getSum_integral() {
        return sum_integral;
    }

    public void setSum_integral(String sum_integral) {
        this.sum_integral = sum_integral;
    }

    public String getDay_integral() {
        return day_integral;
    }

    public void setDay_integral(String day_integral) {
        this.day_integral = day_integral;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, so a null field prints as 'null' and cannot be told
        // apart from the text null. The printed order follows the field declarations, not the
        // getter order, where the integral pair comes last.
        return "CommentUserInfoBean{" +
                "photo='" + photo + '\'' +
                ", name='" + name + '\'' +
                ", vipInfo='" + vipInfo + '\'' +
                ", motto='" + motto + '\'' +
                ", review_level='" + review_level + '\'' +
                ", sum_integral='" + sum_integral + '\'' +
                ", day_integral='" + day_integral + '\'' +
                ", commented='" + commented + '\'' +
                ", sum_book_review='" + sum_book_review + '\'' +
                ", monthly_book_review='" + monthly_book_review + '\'' +
                ", week_book_review='" + week_book_review + '\'' +
                ", sum_reply='" + sum_reply + '\'' +
                ", monthly_reply='" + monthly_reply + '\'' +
                ", week_reply='" + week_reply + '\'' +
                ", sum_marrow='" + sum_marrow + '\'' +
                ", monthly_marrow='" + monthly_marrow + '\'' +
                ", sum_liked='" + sum_liked + '\'' +
                ", monthly_liked='" + monthly_liked + '\'' +
                ", sum_like='" + sum_like + '\'' +
                ", monthly_like='" + monthly_like + '\'' +
                ", chasing_powder='" + chasing_powder + '\'' +
                ", achievement='" + achievement + '\'' +
                '}';
    }
}
