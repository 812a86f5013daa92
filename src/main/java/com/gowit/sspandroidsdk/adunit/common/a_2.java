package com.gowit.sspandroidsdk.adunit.common;

/** IndexedTouchListener under the name the sticker settings' rows call it by. */
public final class a_2 extends IndexedTouchListener {
    public a_2(Object target, int index) {
        super(target, index);
    }
}
