package com.cysatix.cysatix2.adapter;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.ViewGroup;

import com.cysatix.cysatix2.viewmodel.GalleryItemViewModel;
import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;

import style.popart.R;

/**
 * Shows the images of a MediaStore cursor, one per row, and marks the selected one.
 */
public class GalleryAdapter extends RecyclerView.Adapter<BindingHolder> {
    private final PublishRelay<Pair<BindingHolder, Uri>> clicks = PublishRelay.create();
    /**
     * The holder and image of each clicked item.
     */
    public final Observable<Pair<BindingHolder, Uri>> itemClicks = clicks;
    public Uri selectedUri;
    private Cursor cursor;

    /**
     * The content Uri of the image in the cursor's current row, from its _id column.
     */
    public static Uri uriFromCursor(Cursor cursor) {
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)));
    }

    public final void setSelectedUri(Uri selectedUri) {
        this.selectedUri = selectedUri;
        notifyDataSetChanged();
    }

    /**
     * The cursor is not closed here: its loader owns it.
     */
    public final void swapCursor(Cursor cursor) {
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    private Uri uriAt(int position) {
        cursor.moveToPosition(position);
        return uriFromCursor(cursor);
    }

    @Override
    public int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public long getItemId(int position) {
        return ContentUris.parseId(uriAt(position));
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BindingHolder holder = new BindingHolder(new BaseDataView<GalleryItemViewModel>(R.layout.item_gallery), parent);
        holder.itemView.setOnClickListener(v -> clicks.accept(Pair.create(holder, uriAt(holder.getAdapterPosition()))));
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        final Uri uri = uriAt(position);
        holder.dataView.bindItem(position, new GalleryItemViewModel(uri, uri.equals(selectedUri)));
    }
}
