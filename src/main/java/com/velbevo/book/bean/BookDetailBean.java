/*
 * Carries the detail of one book: it extends BookBean with three lists of further BookBean
 * entries, each paired with a URL string, plus a few scalar fields. toString renders everything as
 * JSON-style text, inherited fields included. It has no logic beyond storing and returning values,
 * so whatever fills the fields decides what they contain. Because it is Serializable, writing it
 * out also writes the three lists and every element in them.
 */
package com.velbevo.book.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Inherited fields such as id, name and tags are read directly in toString, so they must stay
 * visible to this subclass in BookBean; making them private there would stop this class from
 * compiling.
 */
public class BookDetailBean extends BookBean implements Serializable {

    public long cuigeng;//催更量
    /**
     * The three lists are public and also have setters, so code can replace them either way; a
     * setter stores the reference it is given, so later changes to that list show through the
     * getter.
     */
    public List<BookBean> rec_book;
    public List<BookBean> rel_book;
    public List<BookBean> search_book;
    public String rec_url;
    public String rel_url;
    public String search_url;
    /**
     * Unlike the fields above, L_Anchor, L_Price and preamblecount are private and reachable only
     * through their accessors.
     */
    private String L_Anchor;
    private int L_Price;
    private int preamblecount;//是否有序言 0：无序言

    public long getCuigeng() {
        return cuigeng;
    }

    public void setCuigeng(long cuigeng) {
        this.cuigeng = cuigeng;
    }

    public List<BookBean> getRec_book() {
        return rec_book;
    }

    public void setRec_book(List<BookBean> rec_book) {
        this.rec_book = rec_book;
    }

    public List<BookBean> getRel_book() {
        return rel_book;
    }

    public void setRel_book(List<BookBean> rel_book) {
        this.rel_book = rel_book;
    }

    public String getRec_url() {
        return rec_url;
    }

    public void setRec_url(String rec_url) {
        this.rec_url = rec_url;
    }

    public String getRel_url() {
        return rel_url;
    }

    public void setRel_url(String rel_url) {
        this.rel_url = rel_url;
    }

    public String getL_Anchor() {
        return L_Anchor;
    }

    public void setL_Anchor(String l_Anchor) {
        L_Anchor = l_Anchor;
    }

    public int getL_Price() {
        return L_Price;
    }

    public void setL_Price(int l_Price) {
        L_Price = l_Price;
    }

    public List<BookBean> getSearch_book() {
        return search_book;
    }

    public void setSearch_book(List<BookBean> search_book) {
        this.search_book = search_book;
    }

    public String getSearch_url() {
        return search_url;
    }

    public void setSearch_url(String search_url) {
        this.search_url = search_url;
    }

    public int getPreamblecount() {
        return preamblecount;
    }

    public void setPreamblecount(int preamblecount) {
        this.preamblecount = preamblecount;
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation with no escaping: strings are wrapped in quotes,
        // while numbers and lists are not. So a null rec_url prints as "rec_url":"null", while a
        // null rec_book prints as "rec_book":null. Each list is printed through its own toString,
        // which in turn calls toString on every BookBean in it.
        return "{" +
                "\"cuigeng\":" + cuigeng +
                ", \"rec_book\":" + rec_book +
                ", \"rec_url\":\"" + rec_url + '\"' +
                ", \"rel_url\":\"" + rel_url + '\"' +
                ", \"rel_book\":" + rel_book +
                ", \"search_url\":\"" + search_url + '\"' +
                ", \"search_book\":" + search_book +
                ", \"L_Anchor\":\"" + L_Anchor + '\"' +
                ", \"L_Price\":" + L_Price +
                ", \"preamblecount\":" + preamblecount +
                ", \"id\":\"" + id + '\"' +
                ", \"name\":\"" + name + '\"' +
                ", \"count\":" + count +
                ", \"author\":\"" + author + '\"' +
                ", \"cover\":\"" + cover + '\"' +
                ", \"intro\":\"" + intro + '\"' +
                ", \"update\":\"" + update + '\"' +
                ", \"updatetime\":\"" + updatetime + '\"' +
                ", \"finish\":" + finish +
                ", \"pc_name\":\"" + pc_name + '\"' +
                ", \"sc_name\":\"" + sc_name + '\"' +
                ", \"pc_id\":" + pc_id +
                ", \"sc_id\":" + sc_id +
                ", \"hot\":" + hot +
                ", \"sortnum\":" + sortnum +
                ", \"s_time\":\"" + s_time + '\"' +
                ", \"auto\":" + auto +
                ", \"authorid\":\"" + authorid + '\"' +
                ", \"fans\":\"" + fans + '\"' +
                ", \"nn_name\":\"" + nn_name + '\"' +
                ", \"nodeid\":" + nodeid +
                ", \"ncount\":" + ncount +
                ", \"commentcount\":\"" + commentcount + '\"' +
                ", \"score\":" + score +
                ", \"score_p\":" + score_p +
                ", \"hits\":" + hits +
                ", \"monthly\":" + monthly +
                ", \"reward\":" + reward +
                ", \"flower\":" + flower +
                ", \"isfatten\":" + isfatten +
                ", \"isfavorite\":" + isfavorite +
                ", \"isrefine\":" + isrefine +
                ", \"ref_num\":\"" + ref_num + '\"' +
                ", \"favorite\":\"" + favorite + '\"' +
                ", \"endtime\":\"" + endtime + '\"' +
                ", \"home_page\":" + home_page +
                ", \"tags\":" + tags +
                '}';
    }
}
