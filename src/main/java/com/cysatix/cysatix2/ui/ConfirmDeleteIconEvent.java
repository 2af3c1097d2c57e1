package com.cysatix.cysatix2.ui;

import android.view.MotionEvent;

import com.cysatix.utils.Dialogs;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.StickerView;

import style.popart.R;

class ConfirmDeleteIconEvent extends DeleteIconEvent {
    final CysatixActivity activity;

    ConfirmDeleteIconEvent(CysatixActivity cysatixActivity) {
        this.activity = cysatixActivity;
    }

    static final void accept(StickerView stickerView) {
        // Reached only through the confirm button set up in onActionDown(...) below.
        stickerView.removeCurrentSticker();
    }

    // Asks for confirmation before deleting the sticker
    @Override
    public final void onActionDown(StickerView stickerView, MotionEvent motionEvent) {
        // Nothing happens to the sticker view until the dialog is confirmed.
        Dialogs.showConfirmDialog(this.activity, R.string.title_delete_text, new DeleteStickerOnConfirm(stickerView));
    }
}
