package com.cysatix.cysatix2.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.annimon.stream.Optional;
import com.cysatix.cysatix2.FilterObject;
import com.cysatix.cysatix2.filters.BlendFilterData;
import com.cysatix.cysatix2.filters.FilterFunctionsKtKt;
import com.cysatix.cysatix2.filters.ImageArtFilterData;
import com.cysatix.cysatix2.filters.CysatixStyleFilterData;
import com.cysatix.cysatix2.filters.SoftThresholdFilterData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Produces the bitmap to export: either a filtered full-size render or a copy of what the image
 * view shows.
 */
final class CysatixActivity$$Lambda$21 implements Callable {
    private final CysatixActivity activity;
    private final boolean fullSize;

    CysatixActivity$$Lambda$21(CysatixActivity cysatixActivity, boolean fullSize) {
        this.activity = cysatixActivity;
        this.fullSize = fullSize;
    }

    @Override
    public Object call() {
        if (this.fullSize) {
            // Reapply the current filter stack to a full-size copy of the original
            Bitmap original = this.activity.bitmapProvider.loadBitmap();
            Bitmap result = original.copy(Bitmap.Config.ARGB_8888, true);
            // The source bitmap is recycled right after copying, so only the copy may be used from
            // here on.
            original.recycle();
            List list = new ArrayList<>();
            for (FilterObject filter : this.activity.appliedFilters) {
                switch (filter.params) {
                    case "cysatix1":
                        list.add(((Optional) this.activity.pipesContainer.pipe(SoftThresholdFilterData.class).getValue()).get());
                        continue;
                    case "cysatixStyle":
                        list.add(((Optional) this.activity.pipesContainer.pipe(CysatixStyleFilterData.class).getValue()).get());
                        continue;
                    case "imageart":
                        list.add(((Optional) this.activity.pipesContainer.pipe(ImageArtFilterData.class).getValue()).get());
                        continue;
                    // These ids add no filter data, while any unlisted id is treated as a blend
                    // filter.
                    case "cysatix2":
                    case "split":
                        continue;
                    default:
                        list.add(((Optional) this.activity.pipesContainer.pipe(BlendFilterData.class).getValue()).get());
                        continue;
                }
            }
            // The data list reaches applyFilters in the reverse of appliedFilters order.
            Collections.reverse(list);
            FilterFunctionsKtKt.applyFilters(this.activity.filtersFactory, result, list);
            return result;
        }
        // This is a mutable copy, so later drawing on it leaves the displayed bitmap unchanged.
        return ((BitmapDrawable) this.activity.binding.image.getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
    }
}
