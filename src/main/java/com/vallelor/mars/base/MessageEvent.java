package com.vallelor.mars.base;

/**
 * An RxBus event: an int tag (the codes in Constant) and an optional payload.
 */
public class MessageEvent {
    private int    tag;
    private Object payload;

    public MessageEvent(int tag, Object payload) {
        this.tag = tag;
        this.payload = payload;
    }

    public int getTag() {
        return tag;
    }

    public Object getPayload() {
        return payload;
    }
}
