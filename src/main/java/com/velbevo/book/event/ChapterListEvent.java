/*
 * Event bundling three independent payloads: a BookBean, a BaseResponse and a CollBookBean. Each
 * is filled through its own setter. Any payload the sender does not set stays null when a receiver
 * reads it.
 */
package com.velbevo.book.event;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.app.read.weyue.db.entity.CollBookBean;
import com.velbevo.book.bean.BookBean;

public class ChapterListEvent extends BaseEvent {

    private BookBean bean;
    private BaseResponse baseResponse;
    private CollBookBean collBookBean;

    public CollBookBean getCollBookBean() {
        return collBookBean;
    }

    public void setCollBookBean(CollBookBean collBookBean) {
        this.collBookBean = collBookBean;
    }

    public BookBean getBean() {
        return bean;
    }

    public void setBean(BookBean bean) {
        this.bean = bean;
    }

    public BaseResponse getBaseResponse() {
        return baseResponse;
    }

    public void setBaseResponse(BaseResponse baseResponse) {
        this.baseResponse = baseResponse;
    }


}
