package com.cysatix.cysatix2.ui;

import android.content.DialogInterface;

import com.xiaopo.flying.sticker.StickerView;

final class DeleteStickerOnConfirm implements DialogInterface.OnClickListener {
    private final StickerView stickerView;

    DeleteStickerOnConfirm(StickerView stickerView) {
        this.stickerView = stickerView;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Confirm button of the delete dialog, which defers to the static accept in
        // ConfirmDeleteIconEvent.
        ConfirmDeleteIconEvent.accept(this.stickerView);
    }
}
