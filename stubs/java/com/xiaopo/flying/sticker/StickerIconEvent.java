// Stand-in for com.xiaopo.flying.sticker.StickerIconEvent (StickerView library, not served):
// what touching a sticker icon does, a on the down event, b on each move.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public interface StickerIconEvent {
    void a(StickerView stickerView, MotionEvent event);

    void b(StickerView stickerView, MotionEvent event);
}
