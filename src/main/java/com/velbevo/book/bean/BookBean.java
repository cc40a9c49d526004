/*
 * Describes one book as screens use it: catalog data, counters, author and category, tags, a hot
 * comment, and flags that only matter to the UI. Getters and setters sit beside public fields, so
 * any code can write a field directly and skip the setter, and neither path validates anything.
 * Java serialization also writes tags and hotComment when they are not null, so their types and
 * the list's runtime class must be serializable, or writing throws NotSerializableException.
 * MultiItemEntity lets a multi-item list adapter pick a row layout from itemType.
 */
package com.velbevo.book.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velbevo.book.dto.BookMarkModel;

import java.io.Serializable;
import java.util.List;

/**
 * 书籍信息，字段名即服务器 JSON 的键名。字段是 public 的：子类直接读写，fastjson 也靠它们把
 * 书架里存的 JSON（BookMarkModel.bookBeanJson）完整读回来。
 */
public class BookBean implements Serializable, MultiItemEntity {
    public String id;
    public String name;
    public String aliasname;
    /**
     * count is an int, while ncount and the popularity counters below are long; an int stops at
     * 2,147,483,647, so larger values fit only the long fields.
     */
    public int count;
    public String author;
    public String authorid;
    public String cover;
    public String intro;
    public String update;
    /**
     * update and updatetime are plain strings that nothing here parses; any date or ordering
     * comparison has to convert them first.
     */
    public String updatetime;
    /**
     * finish and the is* fields are int flags, not booleans, so callers compare them with numbers,
     * and an absent key reads as 0.
     */
    public int finish;
    public String pc_name;
    public String sc_name;
    public int pc_id;
    public int sc_id;
    public int hot;
    public long sortnum;
    public String s_time;
    public int auto;
    public String fans;
    public String nn_name;
    public int nodeid;
    public int nodeIndex;
    public long ncount;
    /**
     * commentcount, fans, ref_num and favorite are strings even where they hold counts; compared
     * as text, "10" sorts before "9", so parse them before comparing.
     */
    public String commentcount;
    public float score;
    public long score_p;
    public long hits;
    public long monthly;
    public long reward;
    public int flower;
    public int follow;
    public int isfatten;
    public int isfavorite;
    public int isrefine;
    public String ref_num;
    /**
     * favorite is the only field with neither a getter nor a setter, so it is reached through the
     * public field alone.
     */
    public String favorite;
    public String endtime;
    public int home_page;
    /**
     * tags and hotComment are null when absent. getTags returns the stored list itself and setTags
     * keeps the caller's list, so changes on either side are shared.
     */
    public List<TagsBean> tags;
    public CommentBean hotComment;
    public float rebate;
    public int rent;
    public int infoType;
    public int dupl_tts_s;
    public int multirole;
    public int bookmarkid;
    public String okami;
    public int opendetail;
    public boolean webview;
    public boolean NP_IsSendPush;
    /**
     * checked and channelSubIndex are UI state kept on the data object; as non-transient fields
     * they are written whenever the bean is serialized, so a restored copy carries them.
     */
    public boolean checked;
    public int channelSubIndex;
    /**
     * An unset itemType is 0, so every book reports the same row type until setItemType assigns
     * another.
     */
    public int itemType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAliasname() {
        return aliasname;
    }

    public int getCount() {
        return count;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public int getFinish() {
        return finish;
    }

    public String getPc_name() {
        return pc_name;
    }

    public void setPc_name(String pc_name) {
        this.pc_name = pc_name;
    }

    public String getSc_name() {
        return sc_name;
    }

    public void setSc_name(String sc_name) {
        this.sc_name = sc_name;
    }

    public int getPc_id() {
        return pc_id;
    }

    public void setPc_id(int pc_id) {
        this.pc_id = pc_id;
    }

    public int getSc_id() {
        return sc_id;
    }

    public void setSc_id(int sc_id) {
        this.sc_id = sc_id;
    }

    public int getHot() {
        return hot;
    }

    public long getSortnum() {
        return sortnum;
    }

    public String getS_time() {
        return s_time;
    }

    public int getAuto() {
        return auto;
    }

    public void setAuto(int auto) {
        this.auto = auto;
    }

    public String getFans() {
        return fans;
    }

    public String getNn_name() {
        return nn_name;
    }

    public int getNodeid() {
        return nodeid;
    }

    public void setNodeid(int nodeid) {
        this.nodeid = nodeid;
    }

    public int getNodeIndex() {
        return nodeIndex;
    }

    public long getNcount() {
        return ncount;
    }

    public void setNcount(long ncount) {
        this.ncount = ncount;
    }

    public String getCommentcount() {
        return commentcount;
    }

    public float getScore() {
        return score;
    }

    public long getScore_p() {
        return score_p;
    }

    public long getHits() {
        return hits;
    }

    public long getMonthly() {
        return monthly;
    }

    public long getReward() {
        return reward;
    }

    public int getFlower() {
        return flower;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getIsfatten() {
        return isfatten;
    }

    public int getIsfavorite() {
        return isfavorite;
    }

    public int getIsrefine() {
        return isrefine;
    }

    public String getRef_num() {
        return ref_num;
    }

    public String getEndtime() {
        return endtime;
    }

    public int getHome_page() {
        return home_page;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public CommentBean getHotComment() {
        return hotComment;
    }

    public float getRebate() {
        return rebate;
    }

    public void setRebate(float rebate) {
        this.rebate = rebate;
    }

    public int getRent() {
        return rent;
    }

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public int getDupl_tts_s() {
        return dupl_tts_s;
    }

    public int getMultirole() {
        return multirole;
    }

    public int getBookmarkid() {
        return bookmarkid;
    }

    public String getOkami() {
        return okami;
    }

    public int getOpendetail() {
        return opendetail;
    }

    public boolean isWebview() {
        return webview;
    }

    public boolean isNP_IsSendPush() {
        return NP_IsSendPush;
    }

    public void setNP_IsSendPush(boolean NP_IsSendPush) {
        this.NP_IsSendPush = NP_IsSendPush;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getChannelSubIndex() {
        return channelSubIndex;
    }

    public void setChannelSubIndex(int channelSubIndex) {
        this.channelSubIndex = channelSubIndex;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
