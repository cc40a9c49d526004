/*
 * Extends BookBean with a new-content flag, a list of volume entries and a temporary id. It also
 * overrides four inherited accessors, and each override only returns or assigns the inherited
 * field it names: id, auto or update. toString builds JSON-shaped text from both inherited and own
 * fields.
 */
package com.velbevo.book.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookChapterBean extends BookBean implements Serializable {

    @Override
    public int getAuto() {
        return auto;
    }

    @Override
    public void setAuto(int auto) {
        this.auto = auto;
    }

    /**
     * hasnew is an int flag with no range enforced, and it reads 0 until set.
     */
    private int hasnew;

    public int getHasnew() {
        return hasnew;
    }

    public void setHasnew(int hasnew) {
        this.hasnew = hasnew;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getUpdate() {
        return update;
    }

    @Override
    public void setUpdate(String update) {
        this.update = update;
    }

    /**
     * vols starts as an empty ArrayList, so getVols returns a usable list before any setter runs.
     * setVols replaces the reference, and passing null makes later getVols calls return null.
     */
    private List<ChapterAllInf> vols = new ArrayList<>();
    private String tempUBId;


    public List<ChapterAllInf> getVols() {
        return vols;
    }

    public void setVols(List<ChapterAllInf> vols) {
        this.vols = vols;
    }

    public String getTempUBId() {
        return tempUBId;
    }

    public void setTempUBId(String tempUBId) {
        this.tempUBId = tempUBId;
    }

    /**
     * vols is appended through List.toString, giving [a, b] with each ChapterAllInf's own string
     * form, and tags is appended bare in its own string form. String fields are wrapped in double
     * quotes as-is, so a null name appears as "name":"null".
     */
    @Override
    public String toString() {
        return "{"
                + "\"id\":" + "\"" + id + "\""
                + ", \"name\":" + "\"" + name + "\""
                + ", \"count\":" + count
                + ", \"author\":" + "\"" + author + "\""
                + ", \"cover\":" + "\"" + cover + "\""
                + ", \"intro\":" + "\"" + intro + "\""
                + ", \"update\":" + "\"" + update + "\""
                + ", \"updatetime\":" + "\"" + updatetime + "\""
                + ", \"finish\":" + finish
                + ", \"pc_name\":" + "\"" + pc_name + "\""
                + ", \"sc_name\":" + "\"" + sc_name + "\""
                + ", \"pc_id\":" + pc_id
                + ", \"sc_id\":" + sc_id
                + ", \"hot\":" + hot
                + ", \"sortnum\":" + sortnum
                + ", \"s_time\":" + "\"" + s_time + "\""
                + ", \"auto\":" + auto
                + ", \"authorid\":" + "\"" + authorid + "\""
                + ", \"fans\":" + "\"" + fans + "\""
                + ", \"nn_name\":" + "\"" + nn_name + "\""
                + ", \"nodeid\":" + nodeid
                + ", \"ncount\":" + ncount
                + ", \"commentcount\":" + "\"" + commentcount + "\""
                + ", \"score\":" + score
                + ", \"score_p\":" + score_p
                + ", \"hits\":" + hits
                + ", \"monthly\":" + monthly
                + ", \"reward\":" + reward
                + ", \"flower\":" + flower
                + ", \"isfatten\":" + isfatten
                + ", \"isfavorite\":" + isfavorite
                + ", \"isrefine\":" + isrefine
                + ", \"ref_num\":" + "\"" + ref_num + "\""
                + ", \"favorite\":" + "\"" + favorite + "\""
                + ", \"endtime\":" + "\"" + endtime + "\""
                + ", \"home_page\":" + home_page
                + ", \"tags\":" + tags
                + ", \"hasnew\":" + hasnew
                + ", \"vols\":" + vols
                + ", \"tempUBId\":" + "\"" + tempUBId + "\""
                + '}';
    }
}
