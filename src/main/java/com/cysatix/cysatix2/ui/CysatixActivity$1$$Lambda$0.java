package com.cysatix.cysatix2.ui;

import android.content.DialogInterface;

import com.xiaopo.flying.sticker.StickerView;

final class CysatixActivity$1$$Lambda$0 implements DialogInterface.OnClickListener {
    private final StickerView stickerView;

    CysatixActivity$1$$Lambda$0(StickerView stickerView) {
        this.stickerView = stickerView;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Confirm button of the delete dialog, which defers to the static accept in
        // CysatixActivity$1.
        CysatixActivity$1.accept(this.stickerView);
    }
}
