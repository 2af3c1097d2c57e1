package com.cysatix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FileHelper {
    private static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
    private static boolean externalReadable;
    private static boolean externalWritable;
    private static long externalAvailableBytes;

    private Context context;


    public FileHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns the file's Uri on success and null on any IOException. The stream is closed in every
     * case.
     */
    public static Uri writeBytes(File file, byte[] bytes) {
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            os.write(bytes);
            return Uri.fromFile(file);
        } catch(IOException e) {
            e.printStackTrace();
        } finally {
            if(os != null) {
                try {
                    os.close();
                } catch(IOException e) {
                    // An error while closing is only printed, so a completed write still returns
                    // its Uri.
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect. Returns null when the file cannot
     * be opened or written. The stream is closed in every case.
     */
    public static Uri saveAsPng(Bitmap bmp, @NonNull File toSaveFile) {
        try (FileOutputStream stream = new FileOutputStream(toSaveFile)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            return Uri.fromFile(toSaveFile);

        } catch(IOException e) {
            return null;
        }
    }

    /**
     * Quality 100 is the highest JPEG setting. Returns null when the file cannot be opened or
     * written. The stream is closed in every case.
     */
    public static Uri saveAsJpeg(Bitmap bmp, @NonNull File file) {

        try (FileOutputStream stream = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            return Uri.fromFile(file);
        } catch(IOException e) {
            return null;
        }
    }

    /**
     * Updates the static readable and writable flags and returns true only for read-write media.
     * The free byte count is refreshed only while the media is readable; otherwise it keeps its
     * previous value.
     */
    public static boolean refreshExternalStorageState() {
        String state = Environment.getExternalStorageState();

        if(Environment.MEDIA_MOUNTED.equals(state)) {
            // we can read and write the media
            externalWritable = true;
            externalReadable = true;
        } else if(Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // we can only read the media
            externalReadable = true;
            externalWritable = false;
        } else {
            // something else is wrong. it may be one of many other states, but all we need
            //  to know is we can neither read nor write
            externalReadable = false;
            externalWritable = false;
        }

        if(externalReadable) {
            File externalDir = Environment.getExternalStorageDirectory();
            try {
                StatFs stat = new StatFs(externalDir.getAbsolutePath());
                // The long-returning block getters exist only from API 18; older releases use the
                // int getters.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    externalAvailableBytes = Math.round((double) (stat.getAvailableBlocksLong() * stat.getBlockSizeLong()));
                } else {
                    externalAvailableBytes = Math.round((double) ((long) stat.getAvailableBlocks() * stat.getBlockSize()));
                }
            } catch(IllegalArgumentException e) {
                // StatFs rejects a path it cannot query, and that case counts as no free space.
                externalAvailableBytes = 0;
            }

        }

        return externalWritable && externalReadable;
    }

    /**
     * The name has one-second resolution, so two calls within the same second return the same
     * name.
     */
    public static String createFileName() {
        Calendar calendar = Calendar.getInstance();
        return "cysatix-" + dateFormat.format(calendar.getTime()) + ".jpg";
    }
}
