/*
 * Drives the text-sticker editing screen: horizontal lists pick a font, a text color and a
 * background color, and toggle buttons set bold, underline and italic on the sticker currently
 * selected in the shared StickerView. Each change mutates that TextSticker and passes it back
 * through stickerView.replace so the view redraws it. The fields fontIndex, colorIndex and
 * bgColorIndex hold the selected positions, and item converters read them to mark one entry as
 * selected. Choosing the add-color slot opens an inline picker that temporarily takes over the
 * done, cancel and back handlers; pickColor hands them back to setupSettingsButtons.
 */
package com.cysatix.cysatix2.ui;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cysatix.CysaTixApplication;
import com.cysatix.databinding.FragmentTextBinding;
import com.cysatix.cysatix2.AppRouter;
import com.cysatix.cysatix2.ColorViewObservable;
import com.cysatix.cysatix2.adapter.BaseDataView;
import com.cysatix.cysatix2.adapter.MVPAdapter;
import com.cysatix.cysatix2.adapter.Subadapter;
import com.cysatix.cysatix2.adapter.Transformator;
import com.cysatix.cysatix2.di.FragmentModule;
import com.cysatix.cysatix2.di.ScreenComponent;
import com.cysatix.cysatix2.tools.HelperFunctions;
import com.cysatix.cysatix2.tools.ListDataProvider;
import com.cysatix.cysatix2.viewmodel.TextColorItem;
import com.cysatix.cysatix2.viewmodel.TypefaceItem;
import com.cysatix.utils.AnalyticsHelper;
import com.cysatix.utils.Dialogs;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import style.popart.R;

public class TextFragment extends BaseFragment {
    @Inject AnalyticsHelper analytics;
    @Inject AppRouter router;
    @Inject StickerView stickerView;

    FragmentTextBinding binding;

    /**
     * Selected adapter positions. Font 0 is the first font. Color 1 is the first real black entry
     * after the add slot. Background 1 is the transparent entry.
     */
    int fontIndex = 0, colorIndex = 1, bgColorIndex = 1;

    @Override
    final void injectComponent(ScreenComponent component) {
        component.createFragmentComponent(new FragmentModule(this)).inject(this);
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_text, container, false);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        router.openPage(R.string.label_text);
        binding = DataBindingUtil.bind(view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.fontsRecycler.setLayoutManager(layoutManager);

        // Each font row shows sample text in its typeface and is marked selected when its position
        // equals fontIndex.
        Transformator.Converting fontConverting = new Transformator.Converting<>(
                () -> new BaseDataView<>(R.layout.item_text),
                (typeface, i) -> new TypefaceItem((Typeface) typeface, "Abc", fontIndex == i));

        ListDataProvider fontsSource = ListDataProvider.of(CysaTixApplication.getApp().fonts);
        MVPAdapter fontsAdapter = new MVPAdapter(Subadapter.create(fontConverting));
        fontsAdapter.setDataProvider(fontsSource);

        binding.fontsRecycler.setAdapter(fontsAdapter);
        // Clicks on the font that is already selected are dropped. fontIndex is updated before
        // notifyDataSetChanged so the redrawn rows move the highlight. The new typeface is then
        // set and the text resized to fit it.
        fontsAdapter.itemClicks.filter(pos -> fontIndex != (Integer) pos)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .doOnNext(pos -> fontIndex = (Integer) pos)
                .subscribe(pos -> {
                    fontsAdapter.notifyDataSetChanged();
                    Typeface font = (Typeface) fontsSource.getItem((Integer) pos);
                    TextSticker currentSticker = currentSticker();
                    currentSticker.setTypeface(font).resizeText();
                    stickerView.replace(currentSticker);
                });

        // The predicate skips a position that is already selected, the consumer stores the new
        // position, and the last lambda applies the color to the sticker. The boolean chooses the
        // background variant with its transparent entry.
        setupColorRecycler(binding.textColorsRecycler, pos -> colorIndex != pos, pos -> colorIndex = pos, color -> stickerView.replace(currentSticker().setTextColor(color)), false);
        setupColorRecycler(binding.bgColorsRecycler, pos -> bgColorIndex != pos, pos -> bgColorIndex = pos, color -> stickerView.replace(currentSticker().setBackgroundColor(color)), true);

        // The button's selected state is the source of truth for the style, so each click flips it
        // first and then copies it onto the text paint.
        binding.boldButton.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            TextSticker currentSticker = currentSticker();
            currentSticker.textPaint.setFakeBoldText(v.isSelected());
            stickerView.replace(currentSticker);
        });
        binding.underlinedButton.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            TextSticker currentSticker = currentSticker();
            currentSticker.textPaint.setUnderlineText(v.isSelected());
            stickerView.replace(currentSticker);
        });
        binding.italicButton.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            TextSticker currentSticker = currentSticker();
            // A negative skew slants the glyphs to the right to imitate italic, and 0 makes them
            // upright again.
            currentSticker.textPaint.setTextSkewX(v.isSelected() ? -0.25f : 0f);
            stickerView.replace(currentSticker);
        });
        binding.editButton.setOnClickListener(v -> router.openTextInput(true));
        setupSettingsButtons();
    }

    /**
     * Builds one color list in which position 0 is always the add-color slot. A click on it opens
     * the picker, and a click on any other position selects and applies that color.
     */
    private void setupColorRecycler(RecyclerView recyclerView, Predicate<Integer> predicate,
                                    Consumer<Integer> consumer, Consumer<Integer> applyListener, boolean transparent) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // The black at index 0 only fills the add-color slot, which renders transparentItem
        // instead, so the real colors start at index 1.
        List<Integer> items = new ArrayList<>(Arrays.asList(Color.BLACK, Color.BLACK, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE));
        List subadapters = new ArrayList<>();

        Transformator.Converting addColorConverting = new Transformator.Converting<>(
                () -> new BaseDataView<>(R.layout.item_add_color),
                (item, pos) -> transparentItem());
        subadapters.add(Subadapter.matching(pos -> pos == 0, addColorConverting));

        Transformator.Converting colorCircledConverting = new Transformator.Converting<>(
                () -> new BaseDataView<>(R.layout.item_color_circled),
                (item, pos) -> new TextColorItem(R.drawable.white_circle, (Integer) item, transparent ? bgColorIndex == pos : this.colorIndex == pos));
        // Text lists draw a circled color from position 1 on. Background lists draw them from
        // position 2, because position 1 is the transparent entry.
        subadapters.add(Subadapter.matching(pos -> pos > (transparent ? 1 : 0), colorCircledConverting));

        if (transparent) {
            // the background list gets a transparent entry at position 1
            items.add(1, 0);
            Transformator.Converting transparentConverting = new Transformator.Converting<>(
                    () -> new BaseDataView<>(R.layout.item_color_transparent),
                    (item, pos) -> new TextColorItem(R.drawable.transparent, (Integer) item, bgColorIndex == pos));
            subadapters.add(Subadapter.matching(pos -> pos == 1, transparentConverting));
        }

        MVPAdapter colorAdapter = new MVPAdapter(subadapters);
        colorAdapter.setDataProvider(ListDataProvider.of(items));
        recyclerView.setAdapter(colorAdapter);
        // Position 0 is never stored as a selection, so the predicate never filters out a click on
        // the add slot.
        colorAdapter.itemClicks.filter(predicate)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(clicked -> {
                    Integer pos = (Integer) clicked;
                    // the first item opens the color picker to add a custom color
                    if (pos == 0) {
                        // Reads the color at the current selection, e.g. bgColorIndex 1 gives 0
                        // (transparent).
                        int currentColor = (int) colorAdapter.getItem(transparent ? bgColorIndex : colorIndex);
                        // On done, the picked color is inserted as the first real color (index 2
                        // for background, 1 for text) and becomes the selection. It is not applied
                        // again here because the live preview has already set it.
                        Consumer<Integer> addListener = color -> { items.add(transparent ? 2 : 1, color); consumer.accept(transparent ? 2 : 1); colorAdapter.notifyDataSetChanged(); };
                        // restores the color the picker was opened with
                        Consumer<Integer> acceptListener = color -> {
                            if (transparent)
                                stickerView.replace(currentSticker().setBackgroundColor((int) binding.colorPicker.getTag()));
                            else
                                stickerView.replace(currentSticker().setTextColor((int) binding.colorPicker.getTag()));
                        };
                        // While the picker is open, done keeps the color, and cancel or back
                        // restore the original color stored in the tag.
                        binding.settingsButtons.doneButton.setOnClickListener(v -> pickColor(addListener));
                        binding.settingsButtons.cancelButton.setOnClickListener(v -> pickColor(acceptListener));
                        router.setBackPressedListener(() -> pickColor(acceptListener));

                        ViewGroup.LayoutParams lp = binding.colorPicker.getLayoutParams();
                        // The picker is sized to the measured height of the content so it covers
                        // the whole panel.
                        lp.height = binding.content.getMeasuredHeight();
                        binding.colorPicker.setLayoutParams(lp);
                        binding.colorPicker.setVisibility(View.VISIBLE);
                        // A transparent current color opens the picker on white. The tag keeps the
                        // exact original value, including 0, for cancel.
                        binding.colorPicker.setColor(currentColor == 0 ? Color.WHITE : currentColor);
                        binding.colorPicker.setTag(currentColor);

                        // Applies the picked color to the sticker as a live preview, at most once
                        // per 50 ms, on the main thread.
                        ColorViewObservable.create(binding.colorPicker)
                                .throttleLast(50, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                                .subscribe(color -> TextFragment.acceptColor(applyListener, (Integer) color));
                        return;
                    }
                    // The position is stored before notifyDataSetChanged so the redrawn items show
                    // the new selection, and then the color at that position is applied.
                    consumer.accept(pos);
                    colorAdapter.notifyDataSetChanged();
                    applyListener.accept((Integer) colorAdapter.getItem(pos));
                });
    }

    /**
     * The add-color slot always shows this shared item, whatever its data value.
     */
    static final TextColorItem transparentItem() {
        return TextColorItem.TRANSPARENT;
    }

    /**
     * Forwards to the consumer, whose accept may throw a checked exception.
     */
    static final void acceptColor(Consumer<Integer> applyListener, Integer color) throws Exception {
        applyListener.accept(color);
    }

    /**
     * Restores the normal handlers. Done deselects the sticker, redraws and leaves through the
     * activity. Cancel and back go to onBackPressed.
     */
    private void setupSettingsButtons() {
        binding.settingsButtons.doneButton.setOnClickListener(v -> {
            stickerView.handlingSticker = null;
            stickerView.invalidate();
            router.setBackPressedListener(null);
            getActivity().onBackPressed();
        });
        binding.settingsButtons.cancelButton.setOnClickListener(v -> onBackPressed());
        router.setBackPressedListener(this::onBackPressed);
    }

    /**
     * Handlers are restored and the picker hidden before the consumer runs, so a failure inside
     * runSafely cannot leave the picker's handlers in place.
     */
    final void pickColor(Consumer<Integer> consumer) {
        setupSettingsButtons();
        binding.colorPicker.setVisibility(View.GONE);
        HelperFunctions.runSafely(() -> consumer.accept(binding.colorPicker.getColor()));
    }

    /**
     * If a sticker is selected and any exist, the user is asked to confirm deleting it and the
     * screen stays open. Otherwise the activity's back handling runs.
     */
    final void onBackPressed() {
        router.setBackPressedListener(null);
        if (currentSticker() != null && stickerView.getStickerCount() > 0) {
            Dialogs.showConfirmDialog(getContext(), R.string.title_delete_text, (di, i) -> stickerView.remove(currentSticker()));
            return;
        }
        getActivity().onBackPressed();
    }

    /**
     * Casts the StickerView's current sticker, so the result is null when nothing is selected.
     */
    final TextSticker currentSticker() {
        return (TextSticker) stickerView.getCurrentSticker();
    }
}
