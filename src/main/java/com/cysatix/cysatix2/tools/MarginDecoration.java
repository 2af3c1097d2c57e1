/*
 * Puts a fixed right margin after each RecyclerView item except the last, so space falls only
 * between items. The default margin comes from a dimension resource.
 */
package com.cysatix.cysatix2.tools;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import style.popart.R;

public class MarginDecoration extends RecyclerView.ItemDecoration {
  private int margin;

  @NonNull
  public static RecyclerView.ItemDecoration withDefaultMargin(@NonNull Context context) {
    // getDimensionPixelOffset truncates the dimension to whole pixels.
    return new MarginDecoration(
        context.getResources().getDimensionPixelOffset(R.dimen.margin_widget_default_items));
  }

  private MarginDecoration(int margin) {
    this.margin = margin;
  }

  @Override
  public void getItemOffsets(@NonNull Rect outRect, View view, @NonNull RecyclerView parent,
                             @NonNull RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    // Example: with five items, positions 0 to 3 get the margin and position 4 gets 0.
    if (position == parent.getAdapter().getItemCount() - 1) {
      // last one
      outRect.right = 0;
    } else {
      outRect.right = this.margin;
    }
  }
}
