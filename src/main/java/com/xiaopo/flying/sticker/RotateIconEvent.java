package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class RotateIconEvent implements StickerIconEvent {

  @Override
  public final void a(StickerView stickerView, MotionEvent event) {
    if (stickerView.getOnStickerOperationListener() != null) {
      stickerView.getOnStickerOperationListener();
      stickerView.getCurrentSticker();
    }
  }

  @Override
  public final void b(StickerView stickerView, MotionEvent event) {
    if (stickerView.f != null) {
      // rotate around the center point by the angle change since the gesture began
      float newRotation = StickerView.a(stickerView.c.x, stickerView.c.y, event.getX(), event.getY());
      // Starting again from stickerView.a on every move event keeps rotations from stacking. Only
      // the latest angle difference is applied.
      stickerView.b.set(stickerView.a);
      stickerView.b.postRotate(newRotation - stickerView.e, stickerView.c.x, stickerView.c.y);
      stickerView.f.a(stickerView.b);
    }
  }
}
