package com.cysatix.cysatix2.ui;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import com.cysatix.CysaTixApplication;
import com.cysatix.utils.ContentHelper;
import com.cysatix.utils.FileHelper;

import io.reactivex.functions.Consumer;

import java.io.File;

final class CysatixActivity$$Lambda$30 implements Consumer {
    private final CysatixActivity activity;

    CysatixActivity$$Lambda$30(CysatixActivity cysatixActivity) {
        this.activity = cysatixActivity;
    }

    @Override
    public void accept(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        CysaTixApplication application = CysaTixApplication.getInstance();
        FileHelper fileHelper = application.fileHelper;
        // Save into the public pictures folder when external storage is available
        File directory;
        // Falls back to app-private storage, where the saved image is not in the public pictures
        // folder.
        if (!FileHelper.refreshExternalStorageState()) {
            File filesDir = application.getFilesDir();
            directory = new File(filesDir, "CysaTix");
        } else {
            File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            directory = new File(picturesDir, "CysaTix");
        }
        if (!directory.exists()) {
            directory.mkdirs();
        }
        String fileName = FileHelper.createFileName();
        Uri uri = FileHelper.saveAsJpeg(bitmap, new File(directory, fileName));
        // The bitmap is recycled after saving, so no later step may use it.
        bitmap.recycle();
        // Only a successful save, one with a non-null Uri, is announced to the media scanner as
        // JPEG.
        if (uri != null) {
            MediaScannerConnection.scanFile(this.activity, new String[]{ContentHelper.getPath(CysaTixApplication.getInstance(), uri)},
                    new String[]{"image/jpeg"}, null);
        }
    }
}
