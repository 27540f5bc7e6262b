package com.vallelor.mars.base;

/**
 * An RxBus event: an int tag (the codes in Constant) and an optional payload.
 */
public class MessageEvent {
    private int    tag;
    private Object t;

    public MessageEvent(int tag, Object t) {
        this.tag = tag;
        this.t = t;
    }

    public int getTag() {
        return tag;
    }

    public Object getT() {
        return t;
    }
}
