/*
 * Contract GalleryFragment uses on its host: bucket picker visibility and refresh, the bucket id
 * stream, and an untouchable view.
 */
package com.cysatix.cysatix2.ui;

import android.view.View;

import io.reactivex.Observable;

public interface GalleryToolbarView {    
    void showBucketPicker();

    void hideBucketPicker();

    Observable<String> bucketSelections();

    void refreshBucketPicker();

    void setUntouchableView(View view);
}
