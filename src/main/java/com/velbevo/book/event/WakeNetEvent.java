/*
 * Event carrying one int network type, which is 0 until the setter runs and is printed by
 * toString.
 */
package com.velbevo.book.event;

public class WakeNetEvent extends BaseEvent {


    private int netTYPE;

    public int getNetTYPE() {
        return netTYPE;
    }

    public void setNetTYPE(int netTYPE) {
        this.netTYPE = netTYPE;
    }

    @Override
    public String toString() {
        return "WakeNetEvent{" +
                "netTYPE=" + netTYPE +
                '}';
    }
}
