/*
 * Event wrapping a single procSts string. The constructor sets it, the setter can replace it, and
 * toString prints it in quotes.
 */
package com.velbevo.book.event;

//是否签约的标识码
public class CENYBean extends BaseEvent {

    private String procSts;


    public CENYBean(String procSts) {
        this.procSts = procSts;
    }

    public String getProcSts() {
        return procSts;
    }

    public void setProcSts(String procSts) {
        this.procSts = procSts;
    }

    @Override
    public String toString() {
        return "CENYBean{" +
                "procSts='" + procSts + '\'' +
                '}';
    }
}
