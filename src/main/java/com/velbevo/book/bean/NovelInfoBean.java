/*
 * Describes an audio album as a three-level tree: the album, its list of volumes, and each
 * volume's list of chapters. Readers walk getVols() and then getChapters() on each volume. Either
 * list is null until it is set, so callers should check before iterating. Each chapter carries its
 * own id and nid, the vip and buy ints, a count, its audio address and a mutable downloadState.
 */
package com.velbevo.book.bean;

import java.util.List;

/** 听书专辑：卷与章节 */
public class NovelInfoBean {
    private int id;
    private String update;
    private int finish;
    /**
     * hasnew is the only album field without a setter, so Java callers can read it but only
     * reflection can write it.
     */
    private int hasnew;
    private List<VolsBean> vols;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public int getHasnew() {
        return hasnew;
    }

    public List<VolsBean> getVols() {
        return vols;
    }

    /**
     * The setter keeps the caller's list reference as given and does not copy it, so later changes
     * to that list show up here.
     */
    public void setVols(List<VolsBean> vols) {
        this.vols = vols;
    }

    public static class VolsBean {
        private List<ChaptersBean> chapters;

        public List<ChaptersBean> getChapters() {
            return chapters;
        }

        public void setChapters(List<ChaptersBean> chapters) {
            this.chapters = chapters;
        }

        /**
         * Every chapter field has a getter and a setter, so code can build a chapter or change one
         * in place; int fields start at 0 and String fields at null until set.
         */
        public static class ChaptersBean {
            private int id;
            private int nid;
            private String name;
            private int vip;
            private int buy;
            private int count;
            private String publicDate;
            private String chapterKey;
            private String mp3Address;
            /**
             * downloadState is a plain int with no values defined in this class, so every piece of
             * code that compares it must use the same codes.
             */
            private int downloadState;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getNid() {
                return nid;
            }

            public void setNid(int nid) {
                this.nid = nid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getVip() {
                return vip;
            }

            public void setVip(int vip) {
                this.vip = vip;
            }

            public int getBuy() {
                return buy;
            }

            public void setBuy(int buy) {
                this.buy = buy;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getPublicDate() {
                return publicDate;
            }

            public void setPublicDate(String publicDate) {
                this.publicDate = publicDate;
            }

            public String getChapterKey() {
                return chapterKey;
            }

            public void setChapterKey(String chapterKey) {
                this.chapterKey = chapterKey;
            }

            public String getMp3Address() {
                return mp3Address;
            }

            public void setMp3Address(String mp3Address) {
                this.mp3Address = mp3Address;
            }

            public int getDownloadState() {
                return downloadState;
            }

            public void setDownloadState(int downloadState) {
                this.downloadState = downloadState;
            }
        }
    }
}
