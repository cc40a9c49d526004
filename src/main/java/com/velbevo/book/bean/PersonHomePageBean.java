/*
 * Holds the data for one person's home page as a plain serializable bean: counters, profile
 * strings, a list of BdTtsBean, and four book-list groups built from three static nested types.
 * Each nested type carries a count, several int codes, a url and a list of BookBean. Every getter
 * returns its field as stored except getAddsip, which passes the stored value through
 * Base64Utils.getFromBASE64 and falls back to an empty string if that call throws. toString writes
 * the top-level fields as quoted-key text and lets each nested object and list print itself.
 * Nothing is validated or given a default beyond Java's zero, false and null.
 */
package com.velbevo.book.bean;

import com.solvovex.util.Base64Utils;

import java.io.Serializable;
import java.util.List;

public class PersonHomePageBean implements Serializable {

    private int author;
    /**
     * Counter widths differ: clickedNum is an int, so it tops out at 2,147,483,647, while fansNum,
     * followNum and godNum are long; a caller holding a long count must narrow it before
     * setClickedNum.
     */
    private int clickedNum;
    private long fansNum;
    /**
     * The getter and setter pass this list reference through unchanged, so changes made to a list
     * after setChengjiuList, or to the one returned by getChengjiuList, are changes to the list
     * this bean holds. Null until set.
     */
    private List<BdTtsBean> chengjiuList;
    /**
     * favoriteList and favoriteTsList use two different nested types whose fields are identical,
     * so a FavoriteListBean cannot be assigned where a FavoriteTsListBean is expected even though
     * both carry the same data.
     */
    private FavoriteListBean favoriteList;
    private FavoriteTsListBean favoriteTsList;
    private int follow;
    private long followNum;
    private long godNum;
    private String intro;
    private String name;
    private String photo;
    private int umid;//用户id
    private String vip;
    private int vip_class;

    private String okami;
    /**
     * writeList and bookshelfList share the WriteListBean type, so code that reads one can be
     * reused for the other; both stay null until set.
     */
    private WriteListBean writeList;
    /**
     * Stored exactly as set; only getAddsip transforms it, and toString prints this stored form
     * rather than the getter's result.
     */
    private String addsip;

    /**
     * wordsNum and joinSolvovexDays are Strings, not numbers, so any arithmetic on them needs
     * parsing by the caller, and a non-numeric value is accepted without complaint.
     */
    private String wordsNum;//累积字数
    private String joinSolvovexDays;
    private WriteListBean bookshelfList;
    public String getWordsNum() {
        return wordsNum;
    }

    public void setWordsNum(String wordsNum) {
        this.wordsNum = wordsNum;
    }

    public String getJoinSolvovexDays() {
        return joinSolvovexDays;
    }

    public void setJoinSolvovexDays(String joinSolvovexDays) {
        this.joinSolvovexDays = joinSolvovexDays;
    }


    public int getAuthor() {
        return author;
    }

    public void setAuthor(int author) {
        this.author = author;
    }

    public int getClickedNum() {
        return clickedNum;
    }

    public void setClickedNum(int clickedNum) {
        this.clickedNum = clickedNum;
    }

    public long getFansNum() {
        return fansNum;
    }

    public void setFansNum(long fansNum) {
        this.fansNum = fansNum;
    }

    public FavoriteListBean getFavoriteList() {
        return favoriteList;
    }

    public void setFavoriteList(FavoriteListBean favoriteList) {
        this.favoriteList = favoriteList;
    }

    public FavoriteTsListBean getFavoriteTsList() {
        return favoriteTsList;
    }

    public void setFavoriteTsList(FavoriteTsListBean favoriteTsList) {
        this.favoriteTsList = favoriteTsList;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public long getFollowNum() {
        return followNum;
    }

    public void setFollowNum(long followNum) {
        this.followNum = followNum;
    }

    public long getGodNum() {
        return godNum;
    }

    public void setGodNum(long godNum) {
        this.godNum = godNum;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getUmid() {
        return umid;
    }

    public void setUmid(int umid) {
        this.umid = umid;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public int getVip_class() {
        return vip_class;
    }

    public void setVip_class(int vip_class) {
        this.vip_class = vip_class;
    }

    public WriteListBean getWriteList() {
        return writeList;
    }

    public void setWriteList(WriteListBean writeList) {
        this.writeList = writeList;
    }

    public List<BdTtsBean> getChengjiuList() {
        return chengjiuList;
    }

    public void setChengjiuList(List<BdTtsBean> chengjiuList) {
        this.chengjiuList = chengjiuList;
    }

    public String getOkami() {
        return okami;
    }

    public void setOkami(String okami) {
        this.okami = okami;
    }

    /**
     * Runs the stored addsip through Base64Utils.getFromBASE64 on every call, with no caching. If
     * that call throws any Exception, the stack trace is printed and the empty string is returned,
     * so by the return value alone a caller cannot tell a failed call from an empty result.
     */
    public String getAddsip() {
        try {
            return Base64Utils.getFromBASE64(addsip);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Stores the argument untouched; reading it back through getAddsip yields the getFromBASE64
     * result rather than this argument, so the value given here must be in whatever form that
     * method accepts.
     */
    public void setAddsip(String addsip) {
        this.addsip = addsip;
    }


    public WriteListBean getBookshelfList() {
        return bookshelfList;
    }

    public void setBookshelfList(WriteListBean bookshelfList) {
        this.bookshelfList = bookshelfList;
    }

    /**
     * Builds JSON-like text by concatenation: numeric fields are written bare, String fields are
     * wrapped in double quotes, and nested beans and lists are inserted through their own
     * toString. A null String field appears as "null" inside quotes, and a null nested field
     * appears as bare null. The nested beans print in their Name{field=value} form, not with
     * quoted keys, and addsip appears in its stored form, not as getAddsip returns it.
     */
    @Override
    public String toString() {
        return "{" +
                "\"author\":" + author +
                ", \"clickedNum\":" + clickedNum +
                ", \"fansNum\":" + fansNum +
                ", \"chengjiuList\":" + chengjiuList +
                ", \"favoriteList\":" + favoriteList +
                ", \"favoriteTsList\":" + favoriteTsList +
                ", \"follow\":" + follow +
                ", \"followNum\":" + followNum +
                ", \"godNum\":" + godNum +
                ", \"intro\":\"" + intro + "\"" +
                ", \"name\":\"" + name + "\"" +
                ", \"photo\":\"" + photo + "\"" +
                ", \"umid\":" + umid +
                ", \"vip\":\"" + vip + "\"" +
                ", \"vip_class\":" + vip_class +
                ", \"okami\":\"" + okami + "\"" +
                ", \"writeList\":" + writeList +
                ", \"addsip\":\"" + addsip + "\"" +
                ", \"wordsNum\":\"" + wordsNum + "\"" +
                ", \"joinSolvovexDays\":\"" + joinSolvovexDays + "\"" +
                ", \"bookshelfList\":" + bookshelfList +
                '}';
    }

    /**
     * The three static nested types have the same seven fields. Being static, they hold no
     * reference to a PersonHomePageBean and can be created on their own. Each implements
     * Serializable, so these fields do not block serializing the enclosing bean.
     */
    public static class FavoriteTsListBean implements Serializable{

        /**
         * count is stored separately from books and is never derived from books.size(), so the two
         * can disagree; for example, count 10 with a three-item list is accepted as is.
         */
        private int count;
        private int infoType;
        private int state;
        private int stylestate;
        private int type;
        private String url;
        private List<BookBean> books;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getInfoType() {
            return infoType;
        }

        public void setInfoType(int infoType) {
            this.infoType = infoType;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getStylestate() {
            return stylestate;
        }

        public void setStylestate(int stylestate) {
            this.stylestate = stylestate;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<BookBean> getBooks() {
            return books;
        }

        public void setBooks(List<BookBean> books) {
            this.books = books;
        }

        /**
         * Uses the Name{field=value} form with url in single quotes; the enclosing toString embeds
         * this text directly inside its own quoted-key output.
         */
        @Override
        public String toString() {
            return "FavoriteTsListBean{" +
                    "count=" + count +
                    ", infoType=" + infoType +
                    ", state=" + state +
                    ", stylestate=" + stylestate +
                    ", type=" + type +
                    ", url='" + url + '\'' +
                    ", books=" + books +
                    '}';
        }
    }

    /**
     * Matches FavoriteTsListBean field for field but is a separate type, so values cannot be
     * passed between the two without copying each field.
     */
    public static class FavoriteListBean implements Serializable{

        private int count;
        private int infoType;
        private int state;
        private int stylestate;
        private int type;
        private String url;
        private List<BookBean> books;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getInfoType() {
            return infoType;
        }

        public void setInfoType(int infoType) {
            this.infoType = infoType;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getStylestate() {
            return stylestate;
        }

        public void setStylestate(int stylestate) {
            this.stylestate = stylestate;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<BookBean> getBooks() {
            return books;
        }

        public void setBooks(List<BookBean> books) {
            this.books = books;
        }

        @Override
        public String toString() {
            return "FavoriteListBean{" +
                    "count=" + count +
                    ", infoType=" + infoType +
                    ", state=" + state +
                    ", stylestate=" + stylestate +
                    ", type=" + type +
                    ", url='" + url + '\'' +
                    ", books=" + books +
                    '}';
        }
    }

    /**
     * Serves both writeList and bookshelfList in the enclosing bean; changing its fields changes
     * both uses.
     */
    public static class WriteListBean implements Serializable {

        private int count;
        private int infoType;
        private int state;
        private int stylestate;
        private int type;
        private String url;
        private List<BookBean> books;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getInfoType() {
            return infoType;
        }

        public void setInfoType(int infoType) {
            this.infoType = infoType;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getStylestate() {
            return stylestate;
        }

        public void setStylestate(int stylestate) {
            this.stylestate = stylestate;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<BookBean> getBooks() {
            return books;
        }

        public void setBooks(List<BookBean> books) {
            this.books = books;
        }

        @Override
        public String toString() {
            return "WriteListBean{" +
                    "count=" + count +
                    ", infoType=" + infoType +
                    ", state=" + state +
                    ", stylestate=" + stylestate +
                    ", type=" + type +
                    ", url='" + url + '\'' +
                    ", books=" + books +
                    '}';
        }
    }
}
