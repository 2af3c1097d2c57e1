package com.cysatix.cysatix2.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.cysatix.CysaTixApplication;
import com.cysatix.utils.FileHelper;

import io.reactivex.functions.Consumer;

import java.io.File;

import style.popart.R;

final class CysatixActivity$$Lambda$35 implements Consumer {
    private final CysatixActivity activity;

    CysatixActivity$$Lambda$35(CysatixActivity cysatixActivity) {
        this.activity = cysatixActivity;
    }

    @Override
    public void accept(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        CysaTixApplication application = CysaTixApplication.getInstance();
        FileHelper fileHelper = application.fileHelper;
        File directory;
        // Share copies go in a "shared" folder in app storage: external when writable, otherwise
        // internal.
        if (!FileHelper.refreshExternalStorageState()) {
            File filesDir = application.getFilesDir();
            directory = new File(filesDir, "shared");
        } else {
            File externalFilesDir = application.getExternalFilesDir(null);
            directory = new File(externalFilesDir, "shared");
        }
        if (!directory.exists()) {
            directory.mkdirs();
        }
        String fileName = FileHelper.createFileName();
        File file = new File(directory, fileName);
        // Nothing is shared when the save returns null.
        if (FileHelper.saveAsJpeg(bitmap, file) != null) {
            // The authority must match the app's declared FileProvider, and its paths must cover
            // the shared folder, or getUriForFile throws.
            Uri uriForFile = FileProvider.getUriForFile(this.activity, "style.popart.fileprovider", file);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            // Sent as image/jpeg, the same type Lambda$30 gives the media scanner.
            intent.setType("image/jpeg");
            intent.putExtra("android.intent.extra.STREAM", uriForFile);
            this.activity.grantUriPermissions(intent, uriForFile);
            this.activity.startActivity(Intent.createChooser(intent, this.activity.getText(R.string.title_share_cysatix)));
        }
    }
}
