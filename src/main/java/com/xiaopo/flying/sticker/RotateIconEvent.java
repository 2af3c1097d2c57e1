package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class RotateIconEvent implements StickerIconEvent {

  @Override
  public final void onActionDown(StickerView stickerView, MotionEvent event) {
    if (stickerView.getOnStickerOperationListener() != null) {
      stickerView.getOnStickerOperationListener();
      stickerView.getCurrentSticker();
    }
  }

  @Override
  public final void onActionMove(StickerView stickerView, MotionEvent event) {
    if (stickerView.handlingSticker != null) {
      // rotate around the center point by the angle change since the gesture began
      float newRotation = StickerView.calculateRotation(stickerView.midPoint.x, stickerView.midPoint.y, event.getX(), event.getY());
      // Starting again from stickerView.downMatrix on every move event keeps rotations from stacking. Only
      // the latest angle difference is applied.
      stickerView.moveMatrix.set(stickerView.downMatrix);
      stickerView.moveMatrix.postRotate(newRotation - stickerView.oldRotation, stickerView.midPoint.x, stickerView.midPoint.y);
      stickerView.handlingSticker.setMatrix(stickerView.moveMatrix);
    }
  }
}
