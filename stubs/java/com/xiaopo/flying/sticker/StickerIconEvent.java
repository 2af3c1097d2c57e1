// Stand-in for com.xiaopo.flying.sticker.StickerIconEvent (StickerView library, not served):
// what touching a sticker icon does, onActionDown on the down event, onActionMove on each move.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public interface StickerIconEvent {
    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);
}
