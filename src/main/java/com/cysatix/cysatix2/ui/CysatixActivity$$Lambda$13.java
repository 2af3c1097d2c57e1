package com.cysatix.cysatix2.ui;

import android.graphics.Bitmap;

import com.cysatix.utils.FileHelper;

import java.io.File;

/**
 * Runs on the thread started in Lambda$11. The caller already holds the Uri and does not wait for
 * this write.
 */
final class CysatixActivity$$Lambda$13 implements Runnable {
    private final CysatixActivity activity;
    private final Bitmap bitmap;
    private final File file;

    CysatixActivity$$Lambda$13(CysatixActivity cysatixActivity, Bitmap bitmap, File file) {
        this.activity = cysatixActivity;
        this.bitmap = bitmap;
        this.file = file;
    }

    @Override
    public void run() {
        FileHelper.saveAsPng(this.bitmap, this.file);
    }
}
