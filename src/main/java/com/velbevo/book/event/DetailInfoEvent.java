/*
 * Event holding details of one book: a NovelInfoBean, a BookDetailBean, one chapter bean and a
 * book id. Each is set separately through its setter and stays null until then.
 */
package com.velbevo.book.event;

import com.velbevo.book.bean.BookDetailBean;
import com.velbevo.book.bean.NovelInfoBean;

public class DetailInfoEvent extends BaseEvent {

    private NovelInfoBean novelInfoBean;

    private BookDetailBean albumDetailBean;

    /**
     * The type is ChaptersBean, nested in VolsBean, which is nested in NovelInfoBean.
     */
    private NovelInfoBean.VolsBean.ChaptersBean chaptersBean;

    private String bookId;

    public NovelInfoBean getNovelInfoBean() {
        return novelInfoBean;
    }

    public void setNovelInfoBean(NovelInfoBean novelInfoBean) {
        this.novelInfoBean = novelInfoBean;
    }

    public BookDetailBean getAlbumDetailBean() {
        return albumDetailBean;
    }

    public void setAlbumDetailBean(BookDetailBean albumDetailBean) {
        this.albumDetailBean = albumDetailBean;
    }

    public NovelInfoBean.VolsBean.ChaptersBean getChaptersBean() {
        return chaptersBean;
    }

    public void setChaptersBean(NovelInfoBean.VolsBean.ChaptersBean chaptersBean) {
        this.chaptersBean = chaptersBean;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * toString prints the three bean fields but leaves out bookId, so the id never appears in this
     * output.
     */
    @Override
    public String toString() {
        return "DetailInfoEvent{" +
                "novelInfoBean=" + novelInfoBean +
                ", albumDetailBean=" + albumDetailBean +
                ", chaptersBean=" + chaptersBean +
                '}';
    }
}
