package com.cysatix.cysatix2.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

/**
 * Shows the items of a data provider. Each position goes to the first subadapter that takes it,
 * whose index is the view type.
 */
public class MVPAdapter<Data> extends RecyclerView.Adapter<BindingHolder> {
    private final List<Subadapter<Data>> subadapters;
    private final PublishRelay<Integer> clicks = PublishRelay.create();
    /**
     * The position at which each clicked item is laid out, which a click right after a data
     * change still has.
     */
    public final Observable<Integer> itemClicks = clicks;
    private IndexedDataProvider<Data> dataProvider;

    public MVPAdapter(Subadapter<Data> subadapter) {
        this(Collections.singletonList(subadapter));
    }

    public MVPAdapter(List<Subadapter<Data>> subadapters) {
        this.subadapters = subadapters;
    }

    public final void setDataProvider(IndexedDataProvider<Data> dataProvider) {
        this.dataProvider = dataProvider;
        notifyDataSetChanged();
    }

    public final Data getItem(int position) {
        return dataProvider.getItem(position);
    }

    @Override
    public int getItemCount() {
        return dataProvider == null ? 0 : dataProvider.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < subadapters.size(); i++) {
            if (subadapters.get(i).matches.test(position)) {
                return i;
            }
        }
        throw new IllegalStateException("No subadapter takes position " + position);
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BindingHolder holder = new BindingHolder(subadapters.get(viewType).transformator.createDataView(), parent);
        holder.itemView.setOnClickListener(v -> clicks.accept(holder.getLayoutPosition()));
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        final Transformator<Data, ?> transformator = subadapters.get(holder.getItemViewType()).transformator;
        holder.dataView.bindItem(position, transformator.transform(getItem(position), position));
    }
}
