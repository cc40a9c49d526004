/*
 * Represents one comment or reply with its author and counters, and nests replies through the sub
 * list of the same type, so a thread is a tree of CommentBean. Many fields are public and also
 * have accessors, so code may read or write them either way. getAddsip is the only accessor that
 * does more than return a field: it decodes the stored value through Base64Utils, while setAddsip
 * and toString use the raw text. Java serialization writes the sub-comments and the related
 * BookBean list along with the comment.
 */
package com.velbevo.book.bean;

import com.solvovex.util.Base64Utils;

import java.io.Serializable;
import java.util.List;

public class CommentBean implements Serializable {

    /**
     * Counters here are kept as Strings, apply_num and reply_num among them, while oppose_num
     * below is an int; arithmetic on the String ones needs parsing first, and a null or
     * non-numeric value fails to parse.
     */
    public String apply_num;
    public String commentid;
    public String replyid;
    public String replysid;
    public String commentindexid;
    public String photo;
    public String content;
    public String n_name;
    public String orderby;//排序;根据排序为0:按热度;1:时间;
    public String reply_num;
    public String title;
    public String top;
    public String type;//评论回帖:1正面评分，2负面评分;
    public String update;
    public String vipinfo;
    public String refine;
    public String userid;
    /**
     * Each element is a full CommentBean that may hold its own sub list, and toString descends
     * through every level, so a deep chain makes long output and a cyclic one recurses until the
     * stack overflows.
     */
    public List<CommentBean> sub;//子帖
    /**
     * nodeid is a public int, so it reads as 0 when never set.
     */
    public int nodeid;
    /**
     * The fields from here down are private and reachable only through their getters and setters.
     */
    private String objectSN;
    private String objectName;
    private String chengjiu;
    private String objectType;//绑定类型
    private String pursueReplys;
    private String mouDianPage;
    private List<BookBean> books;
    private String cover;//图片路径
    /**
     * isfollow, author, hv_apply and hv_oppose are ints rather than booleans, so callers compare
     * them against the numbers 0 and 1.
     */
    private int isfollow;//是否关注 0:未关注；1:已关注
    private int author;//是否作者 0:不是作者；1:是作者
    private String okami;//水军标签
    private int taolunNum;
    private int booksNum;
    /**
     * addsip holds the text as received, and decoding happens only when it is read through
     * getAddsip.
     */
    private String addsip;
    private int oppose_num;//反对人数
    private int hv_apply;//是否赞同 1是；0否
    private int hv_oppose;//是否反对 1是；0否
    private int identity;//作者标签ios

    public String getObjectSN() {
        return objectSN;
    }

    public void setObjectSN(String objectSN) {
        this.objectSN = objectSN;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getChengjiu() {
        return chengjiu;
    }

    public void setChengjiu(String chengjiu) {
        this.chengjiu = chengjiu;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getPursueReplys() {
        return pursueReplys;
    }

    public void setPursueReplys(String pursueReplys) {
        this.pursueReplys = pursueReplys;
    }

    public String getMouDianPage() {
        return mouDianPage;
    }

    public void setMouDianPage(String mouDianPage) {
        this.mouDianPage = mouDianPage;
    }

    public String getApply_num() {
        return apply_num;
    }

    public void setApply_num(String apply_num) {
        this.apply_num = apply_num;
    }

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public String getReplyid() {
        return replyid;
    }

    public void setReplyid(String replyid) {
        this.replyid = replyid;
    }

    public String getReplysid() {
        return replysid;
    }

    public void setReplysid(String replysid) {
        this.replysid = replysid;
    }

    public String getCommentindexid() {
        return commentindexid;
    }

    public void setCommentindexid(String commentindexid) {
        this.commentindexid = commentindexid;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getN_name() {
        return n_name;
    }

    public void setN_name(String n_name) {
        this.n_name = n_name;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public String getReply_num() {
        return reply_num;
    }

    public void setReply_num(String reply_num) {
        this.reply_num = reply_num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getVipinfo() {
        return vipinfo;
    }

    public void setVipinfo(String vipinfo) {
        this.vipinfo = vipinfo;
    }

    public String getRefine() {
        return refine;
    }

    public void setRefine(String refine) {
        this.refine = refine;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public List<CommentBean> getSub() {
        return sub;
    }

    public void setSub(List<CommentBean> sub) {
        this.sub = sub;
    }

    public int getNodeid() {
        return nodeid;
    }

    public void setNodeid(int nodeid) {
        this.nodeid = nodeid;
    }

    public List<BookBean> getBooks() {
        return books;
    }

    public void setBooks(List<BookBean> books) {
        this.books = books;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    public int getAuthor() {
        return author;
    }

    public void setAuthor(int author) {
        this.author = author;
    }

    public String getOkami() {
        return okami;
    }

    public void setOkami(String okami) {
        this.okami = okami;
    }

    public int getTaolunNum() {
        return taolunNum;
    }

    public void setTaolunNum(int taolunNum) {
        this.taolunNum = taolunNum;
    }

    public int getBooksNum() {
        return booksNum;
    }

    public void setBooksNum(int booksNum) {
        this.booksNum = booksNum;
    }

    public String getAddsip() {
        // Starts with an empty string so that a failure inside the decode call still returns a
        // non-null value. The stored addsip is passed to Base64Utils.getFromBASE64 on every call,
        // with no caching, so repeated reads decode again.
        String fromBASE64 = "";
        try {
            fromBASE64 = Base64Utils.getFromBASE64(addsip);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fromBASE64;

    }

    public void setAddsip(String addsip) {
        this.addsip = addsip;
    }

    public int getOppose_num() {
        return oppose_num;
    }

    public void setOppose_num(int oppose_num) {
        this.oppose_num = oppose_num;
    }

    public int getHv_apply() {
        return hv_apply;
    }

    public void setHv_apply(int hv_apply) {
        this.hv_apply = hv_apply;
    }

    public int getHv_oppose() {
        return hv_oppose;
    }

    public void setHv_oppose(int hv_oppose) {
        this.hv_oppose = hv_oppose;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    @Override
    public String toString() {
        // Builds JSON-style text by concatenation without escaping. String fields are quoted, so a
        // null one prints as "null" in quotes, while ints and the sub and books lists print bare.
        // Unlike getAddsip, addsip is printed as stored, not decoded. The sub list's toString
        // calls this method on each reply, so the whole thread below this comment is included.
        return "{" +
                "\"apply_num\":\"" + apply_num + '\"' +
                ", \"commentid\":\"" + commentid + '\"' +
                ", \"replyid\":\"" + replyid + '\"' +
                ", \"replysid\":\"" + replysid + '\"' +
                ", \"commentindexid\":\"" + commentindexid + '\"' +
                ", \"photo\":\"" + photo + '\"' +
                ", \"content\":\"" + content + '\"' +
                ", \"n_name\":\"" + n_name + '\"' +
                ", \"orderby\":\"" + orderby + '\"' +
                ", \"reply_num\":\"" + reply_num + '\"' +
                ", \"title\":\"" + title + '\"' +
                ", \"top\":\"" + top + '\"' +
                ", \"type\":\"" + type + '\"' +
                ", \"update\":\"" + update + '\"' +
                ", \"vipinfo\":\"" + vipinfo + '\"' +
                ", \"refine\":\"" + refine + '\"' +
                ", \"userid\":\"" + userid + '\"' +
                ", \"sub\":" + sub +
                ", \"nodeid\":" + nodeid +
                ", \"objectSN\":\"" + objectSN + '\"' +
                ", \"objectName\":\"" + objectName + '\"' +
                ", \"chengjiu\":\"" + chengjiu + '\"' +
                ", \"objectType\":\"" + objectType + '\"' +
                ", \"pursueReplys\":\"" + pursueReplys + '\"' +
                ", \"mouDianPage\":\"" + mouDianPage + '\"' +
                ", \"books\":" + books +
                ", \"cover\":\"" + cover + '\"' +
                ", \"isfollow\":" + isfollow +
                ", \"author\":" + author +
                ", \"okami\":\"" + okami + '\"' +
                ", \"taolunNum\":" + taolunNum +
                ", \"booksNum\":" + booksNum +
                ", \"addsip\":\"" + addsip + '\"' +
                ", \"oppose_num\":" + oppose_num +
                ", \"hv_apply\":" + hv_apply +
                ", \"hv_oppose\":" + hv_oppose +
                ", \"identity\":" + identity +
                '}';
    }
}
