/*
 * Handles the result of the text-entry field as an RxJava Consumer. It reads and clears the field,
 * then hides the field and the soft keyboard. A confirmed, non-empty entry then either adds a new
 * text sticker or rewrites the sticker being edited. The editing flag and the textSticker given at
 * construction decide which of the two happens.
 */
package com.cysatix.cysatix2.ui;

import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.cysatix.CysaTixApplication;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import io.reactivex.functions.Consumer;

import style.popart.R;

final class ApplyTextInput implements Consumer {
    private final CysatixActivity activity;
    private final InputMethodManager inputMethodManager;
    private final boolean editing;
    private final TextSticker textSticker;

    ApplyTextInput(CysatixActivity cysatixActivity, InputMethodManager inputMethodManager, boolean editing, TextSticker textSticker) {
        this.activity = cysatixActivity;
        this.inputMethodManager = inputMethodManager;
        this.editing = editing;
        this.textSticker = textSticker;
    }

    @Override
    public void accept(Object obj) {
        Boolean confirmed = (Boolean) obj;
        // The text is read here because the next line clears the field, and reading it later would
        // lose it.
        String text = this.activity.binding.editText.getText().toString();
        this.activity.binding.editText.setText("");
        // 8 is View.GONE, so the field is hidden and the keyboard closed even when the entry is
        // cancelled or empty.
        this.activity.binding.frameEditText.setVisibility(8);
        this.inputMethodManager.hideSoftInputFromWindow(this.activity.binding.editText.getWindowToken(), 0);
        // Empty text changes no sticker, so a sticker being edited keeps its old text.
        if (!TextUtils.isEmpty(text)) {
            // Add a new text sticker, or update the one being edited
            if (confirmed && !this.editing) {
                // New stickers use the first loaded font and take the default tiny margin as
                // padding.
                TextSticker sticker = new TextSticker(this.activity).setTypeface(CysaTixApplication.getApp().fonts.get(0));
                sticker.padding = this.activity.getResources().getDimensionPixelSize(R.dimen.margin_widget_default_tiny);
                sticker.text = text;
                TextSticker resized = sticker.resizeText();
                this.activity.binding.stickerView.addSticker(resized);
                this.activity.stickerAddedListener.onStickerAdded();
                return;
            }
            if (confirmed) {
                StickerView stickerView = this.activity.binding.stickerView;
                this.textSticker.text = text;
                stickerView.replace(this.textSticker.resizeText());
            }
        }
    }
}
