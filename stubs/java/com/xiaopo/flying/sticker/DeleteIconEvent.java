// Stand-in for com.xiaopo.flying.sticker.DeleteIconEvent (StickerView library, not served):
// touching the icon removes the current sticker.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void a(StickerView stickerView, MotionEvent event) {
        stickerView.a();
    }

    @Override
    public void b(StickerView stickerView, MotionEvent event) {
    }
}
