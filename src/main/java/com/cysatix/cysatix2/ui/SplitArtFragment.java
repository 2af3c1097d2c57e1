/*
 * Lets the user pick one of six split filter variants from a horizontal list, then drag the split
 * on screen to move it. When the view is created, it reads the current filter once. If there is
 * none, it applies the first variant and shows a prompt; otherwise it restores the highlight. Only
 * after that does it listen for item clicks. Selecting a variant redraws the line overlay on the
 * host activity's shared SplitView when the mode changes. It then forwards throttled touch offsets
 * to the filter use case, so the fragment and the SplitView share position, direction, length and
 * scale.
 */
package com.cysatix.cysatix2.ui;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cysatix.databinding.FragmentSplitBinding;
import com.cysatix.cysatix2.AppRouter;
import com.cysatix.cysatix2.BitmapUseCase;
import com.cysatix.cysatix2.FilterUri;
import com.cysatix.cysatix2.FilterUseCase;
import com.cysatix.cysatix2.PromptDisplay;
import com.cysatix.cysatix2.SplitView;
import com.cysatix.cysatix2.adapter.BaseDataView;
import com.cysatix.cysatix2.adapter.MVPAdapter;
import com.cysatix.cysatix2.adapter.Subadapter;
import com.cysatix.cysatix2.adapter.Transformator;
import com.cysatix.cysatix2.di.FragmentModule;
import com.cysatix.cysatix2.di.ScreenComponent;
import com.cysatix.cysatix2.filters.SplitFilterData;
import com.cysatix.cysatix2.tools.FiltersTracker;
import com.cysatix.cysatix2.tools.ListDataProvider;
import com.cysatix.cysatix2.tools.MarginDecoration;
import com.cysatix.cysatix2.viewmodel.FilterItem;
import com.cysatix.utils.AnalyticsHelper;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import style.popart.R;

public class SplitArtFragment extends BaseFragment {

    AnalyticsHelper analyticsHelper;
    FilterUseCase<SplitFilterData> filterUseCase;
    AppRouter appRouter;
    PromptDisplay promptDisplay;
    BitmapUseCase bitmapUseCase;
    FiltersTracker filtersTracker;
    SplitView splitView;

    /**
     * -1 means no item is highlighted. Otherwise it holds index = count * 2 + (vertical ? 1 : 0),
     * in the range 0 to 5.
     */
    int selectedIndex = -1;

    FragmentSplitBinding binding;
    List<Uri> filterUris;

    MVPAdapter<Uri> adapter;
    private Disposable selectionSubscription;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // One seed is shared by all six URIs, so the variants differ only in their
        // SplitFilterData.
        int seed = new Random(System.currentTimeMillis()).nextInt();
        filterUris = new ArrayList<>();
        // List order must follow the index encoding used by createFilterData, e.g. index 3 is
        // SplitFilterData(1, true, 0).
        filterUris.add(FilterUri.toSplitUri(new SplitFilterData(0, false, 0), seed));
        filterUris.add(FilterUri.toSplitUri(new SplitFilterData(0, true, 0), seed));
        filterUris.add(FilterUri.toSplitUri(new SplitFilterData(1, false, 0), seed));
        filterUris.add(FilterUri.toSplitUri(new SplitFilterData(1, true, 0), seed));
        filterUris.add(FilterUri.toSplitUri(new SplitFilterData(2, false, 0), seed));
        filterUris.add(FilterUri.toSplitUri(new SplitFilterData(2, true, 0), seed));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_split, container, false);
    }

    @Override
    final void injectComponent(ScreenComponent component) {
        // Injection runs before the cast. The host activity must implement PromptDisplay, or this
        // throws ClassCastException.
        component.createFragmentComponent(new FragmentModule(this)).inject(this);
        promptDisplay = (PromptDisplay) getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds to the layout inflated in onCreateView, so it can reach the list and the split
        // line checkbox.
        binding = DataBindingUtil.bind(view);
        // The split overlay belongs to the host CysatixActivity, so it outlives this fragment's
        // view.
        splitView = ((CysatixActivity)getActivity()).splitView;

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.recycler.setLayoutManager(layoutManager);

        // Each item's key and selected flag are computed from selectedIndex when the item is
        // bound. Any change to selectedIndex therefore needs notifyDataSetChanged to show.
        Transformator.Converting<Uri, FilterItem> transformator = new Transformator.Converting<>(() -> new BaseDataView<>(R.layout.item_template),
                (item, index) -> new FilterItem(item, filterKey(index), index == selectedIndex));
        adapter = new MVPAdapter<>(Subadapter.create(transformator));
        adapter.setDataProvider(ListDataProvider.of(filterUris));
        binding.recycler.setAdapter(adapter);

        binding.recycler.addItemDecoration(MarginDecoration.withDefaultMargin(getContext()));

        // A checked box hides the split view. selectFilter reapplies the same state when the mode
        // changes.
        binding.splitLineCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> splitView.setHidden(isChecked));

        // firstElement takes only the filter present now. Later filter updates from dragging do
        // not run this block again.
        filterUseCase.observeFilter().firstElement().observeOn(AndroidSchedulers.mainThread()).subscribe(filterOptional -> {
            if(!filterOptional.isPresent()) {
                // With no filter yet, variant 0 is applied, which also sets up the overlay and the
                // touch stream.
                selectFilter(0);
                promptDisplay.showPrompt("KEY_SPLIT").subscribe(ignored -> { });
            } else {
                SplitFilterData filterData = filterOptional.get();
                // Restores only the highlight, e.g. count 2 with vertical true gives index 5.
                selectedIndex = filterData.count * 2 + (filterData.vertical ? 1 : 0);
                adapter.notifyDataSetChanged();
            }
            // Clicks are handled only after this first value arrives, in both branches.
            observeSelection();
        }, Throwable::printStackTrace);
    }
    
    final void selectFilter(int index) {
        // Disposes the previous variant's touch stream, so only the new index writes filter
        // updates.
        if(selectionSubscription != null && !selectionSubscription.isDisposed()) {
            selectionSubscription.dispose();
        }
        filtersTracker.trackFilterApplied();
        analyticsHelper.logStringEvent("select_filter_item", filterKey(index));
        selectedIndex = index;
        adapter.notifyDataSetChanged();

        // Two variants per mode: indices 0 and 1 give mode 0, 2 and 3 give mode 1, and 4 and 5
        // give mode 2.
        int mode = index / 2;
        splitView.setHidden(binding.splitLineCheckBox.isChecked());
        Bitmap bitmap = splitView.useCase.getBitmap();
        // Rebuild the split line overlay only when the split mode changes
        if (splitView.direction != mode) {
            // Portrait bitmaps are letterboxed. For example, a 600x800 bitmap gives ratio 0.75; in
            // a 1080 px container that is length 810 and side bars of (1080 - 810) / 2 =
            // 135.
            float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
            splitView.length = (int) (ratio < 1.0F ? splitView.root.getWidth() * ratio : splitView.root.getWidth());
            if (splitView.length < splitView.root.getWidth()) {
                // Integer division splits the gap evenly between the two bars, dropping an odd
                // pixel.
                int barWidth = (splitView.root.getWidth() - splitView.length) / 2;
                splitView.leftFill.setVisibility(View.VISIBLE);
                splitView.rightFill.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams leftParams = (FrameLayout.LayoutParams) splitView.leftFill.getLayoutParams();
                leftParams.width = barWidth;
                splitView.leftFill.setLayoutParams(leftParams);
                FrameLayout.LayoutParams rightParams = (FrameLayout.LayoutParams) splitView.rightFill.getLayoutParams();
                rightParams.width = barWidth;
                splitView.rightFill.setLayoutParams(rightParams);
            }
            // Mode 0 draws a vertical line starting at the bitmap's centre, e.g. 300 for a 600 px
            // wide bitmap. The diagonal modes start at 0.
            splitView.leftOffset = mode == 0 ? bitmap.getWidth() / 2 : 0;
            // The drag position resets to the new line's start whenever the mode changes.
            splitView.position = splitView.leftOffset;
            splitView.direction = mode;
            splitView.splitHandle.setTranslationX(0.0F);
            // Stroke width grows with bitmap width: 600 px gives 1 unit and stroke 2, 2500 px
            // gives 3 units and stroke 6.
            int strokeUnit = bitmap.getWidth() / 1000 + 1;
            splitView.strokePaint.setStrokeWidth(strokeUnit * 2);
            // The overlay has the bitmap's own size, so line coordinates are in bitmap pixels, not
            // screen pixels.
            Bitmap lineBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(lineBitmap);
            // Mode 0 draws a vertical line at leftOffset. Mode 1 draws from top-left to
            // bottom-right, and any other mode from top-right to bottom-left.
            if (mode == 0) {
                canvas.drawLine(splitView.leftOffset, 0.0F, splitView.leftOffset, bitmap.getHeight(), splitView.strokePaint);
            } else if (mode == 1) {
                canvas.drawLine(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight(), splitView.strokePaint);
            } else {
                canvas.drawLine(bitmap.getWidth(), 0.0F, 0.0F, bitmap.getHeight(), splitView.strokePaint);
            }
            splitView.splitHandle.setImageBitmap(lineBitmap);
            // Bitmap pixels per displayed pixel, e.g. 600 / 810 ≈ 0.74 for the letterboxed example
            // above.
            splitView.scale = (float) bitmap.getWidth() / splitView.length;
        }
        // When the mode is unchanged, the previous drag position carries over to the new variant.
        SplitFilterData filterData = createFilterData(index, splitView.position);
        filterUseCase.setFilter(filterData);
        // The stream ends when the view is destroyed. throttleLast passes at most the latest
        // offset per 30 ms window, and the offset is paired with the index captured here.
        selectionSubscription = splitView.new TouchObservable()
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .throttleLast(30, TimeUnit.MILLISECONDS)
                .subscribe(offset -> {
                    filterUseCase.setFilter(createFilterData(index, offset));
                });
    }

    final void observeSelection() {
        // Clicks on the item already selected are dropped, so the filter and overlay are not
        // rebuilt needlessly.
        adapter.itemClicks.filter(position -> position != selectedIndex)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(this::selectFilter);
    }

    /**
     * Inverts the list encoding, e.g. index 5 gives count 2 with vertical true.
     */
    static SplitFilterData createFilterData(int index, int position) {
        return new SplitFilterData(index / 2, index % 2 == 1, position);
    }

    /**
     * Converts the zero-based index to a one-based key, e.g. index 0 gives "split1". The same key
     * labels list items and analytics events.
     */
    static String filterKey(int index) {
        return "split" + (index + 1);
    }

}
