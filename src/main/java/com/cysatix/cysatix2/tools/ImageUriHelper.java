package com.cysatix.cysatix2.tools;

import android.content.Context;
import android.net.Uri;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.cysatix.CysaTixApplication;
import com.cysatix.utils.StringUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImageUriHelper {
  /**
   * This function retrieves image uris from given directories.
   *
   * @param context      context that is to be used to retrieve image paths
   * @param assetSubdirs assets subdirectories to list, "Saved" for the saved images directory
   * @return list of all images found in the given directories
   */
  public static List<Uri> listImageUris(Context context, String... assetSubdirs) {
    try {
      // A repeated subdir replaces its entry but keeps its first position, so it is listed once.
      Map<String, String[]> files = new LinkedHashMap<>();
      for (String subdir : assetSubdirs) {
        String[] lst;
        if ("Saved".equals(subdir)) {
          lst = CysaTixApplication.getApp().getSavedDir().list();
        } else {
          lst = context.getAssets().list(subdir);
        }

        Arrays.sort(lst, new StringUtils.StringComparator());
        files.put(subdir, lst);
      }
      return Stream.of(files)
          .flatMap(entry -> Stream.of(entry.getValue())
              .map(file -> new StringBuilder()
                  .append("Saved".equals(entry.getKey()) ? "file://" +
                      CysaTixApplication.getApp().getStorageDir().getAbsolutePath() :
                      "file:///android_asset")
                  .append("/")
                  .append(entry.getKey())
                  .append("/")
                  .append(file)
                  .toString())
              .map(Uri::parse))
          .collect(Collectors.toList());
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
  }
}
