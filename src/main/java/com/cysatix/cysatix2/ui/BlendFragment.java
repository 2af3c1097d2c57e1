/*
 * Abstract base for a horizontal list of image URIs from one category. Subclasses supply the
 * views, build each item, and handle selection. onCreate loads the category's URIs. A subclass
 * must call setupRecyclerView before anything calls setData, because setData needs the adapter.
 * For the "flags" category only, a search menu filters the list as the user types. It also offers
 * suggestions whose rows line up with the filtered list.
 */
package com.cysatix.cysatix2.ui;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.CursorAdapter;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Stream;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.cysatix.cysatix2.AppRouter;
import com.cysatix.cysatix2.adapter.DataView;
import com.cysatix.cysatix2.adapter.MVPAdapter;
import com.cysatix.cysatix2.adapter.Subadapter;
import com.cysatix.cysatix2.adapter.Transformator;
import com.cysatix.cysatix2.tools.ImageUriHelper;
import com.cysatix.cysatix2.tools.ListDataProvider;
import com.cysatix.cysatix2.tools.MarginDecoration;
import com.cysatix.cysatix2.viewmodel.FiltersCategory;
import com.cysatix.utils.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

import style.popart.R;

public abstract class BlendFragment<Item> extends BaseFragment {
    /**
     * Filled by FragmentArgs.inject inside BaseFragment.onCreate, which the super call in onCreate
     * runs before category is first read.
     */
    @Arg String category;

    /**
     * Neither this field nor analyticsHelper is assigned here. analyticsHelper must be set by the
     * subclass's injectComponent, which BaseFragment.onViewCreated calls before logScreen runs.
     */
    AppRouter router;

    AnalyticsHelper analyticsHelper;

    /**
     * Replaced on every setData, so positions passed to getFileName index the currently shown
     * list, which may be filtered.
     */
    protected ListDataProvider<Uri> dataProvider;
    protected MVPAdapter<Uri> adapter;
    protected SearchView searchView;

    String[] blendModes;
    /**
     * Full URI list for the category; reload refreshes it and removeUri edits it in place.
     */
    List<Uri> imageUris;

    public BlendFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true);
        imageUris = ImageUriHelper.listImageUris(getContext(), category);
        blendModes = getResources().getStringArray(R.array.blend_modes);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without an action bar, the title is left unchanged.
        if (((CysatixActivity) getActivity()).getSupportActionBar() == null) {
            return;
        }

        ((CysatixActivity) getActivity()).getSupportActionBar().setTitle(FiltersCategory.labelsByKey.get(category));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blends, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        analyticsHelper.logScreen("Mask");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Other categories return here, before inflating any menu and without calling super.
        if (!"flags".equals(category)) {
            return;
        }

        menuInflater.inflate(R.menu.menu_search, menu);
        final MenuItem actionSave = menu.findItem(R.id.action_save);
        final MenuItem actionShare = menu.findItem(R.id.action_share);
        final MenuItem actionSearch = menu.findItem(R.id.action_search);

        // Search matches this snapshot taken when the menu is built; URIs loaded later by reload
        // are not searched.
        final String[] flagPaths = Stream.of(imageUris)
                .map(Uri::toString)
                .toArray(String[]::new);

        String[] columnNames = {"flagDisplayName"};
        int[] columnTextId = new int[]{android.R.id.text1};

        // Starts with no cursor; each query change swaps in a new MatrixCursor.
        final SimpleCursorAdapter suggestionAdapter = new SimpleCursorAdapter(getActivity(),
                android.R.layout.simple_list_item_1,
                null,
                columnNames,
                columnTextId,
                CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);

        searchView = (SearchView) actionSearch.getActionView();
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setSuggestionsAdapter(suggestionAdapter);

        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override//flag clicked
            public boolean onSuggestionClick(int position) {
                // Each suggestion row and the matching filtered-list entry are added in the same
                // loop step, so position indexes both. The flagName column holds the full URI
                // string, which is parsed back to a Uri.
                Cursor cursor = (Cursor) suggestionAdapter.getItem(position);
                String name = cursor.getString(cursor.getColumnIndexOrThrow("flagName"));
                selectItem(position, Uri.parse(name));

                // Passing true submits the query, which clears focus. The text change also
                // refilters by the display name.
                searchView.setQuery(cursor.getString(cursor.getColumnIndexOrThrow("flagDisplayName")), true);

                return true;
            }

            @Override
            public boolean onSuggestionSelect(int position) {
                return true;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The match is a case-insensitive substring test on the whole URI string, so
                // folder names can match too. An empty query matches every path and restores the
                // full list. The _id column that CursorAdapter requires holds the index into
                // flagPaths.
                List<Uri> resultList = new ArrayList<>();
                MatrixCursor matrixCursor = new MatrixCursor(new String[]{"_id", "flagName", "flagDisplayName"});

                for (int i = 0; i < flagPaths.length; i++) {
                    if (flagPaths[i].toLowerCase().contains(newText.toLowerCase())) {
                        resultList.add(Uri.parse(flagPaths[i]));
                        // The display name is the text between the last "/" and the last ".", for
                        // example "a/b/Chile.png" gives "Chile".
                        matrixCursor.addRow(new Object[]{i, flagPaths[i], flagPaths[i].substring(flagPaths[i].lastIndexOf("/") + 1, flagPaths[i].lastIndexOf("."))});
                    }
                }

                suggestionAdapter.changeCursor(matrixCursor);
                setData(resultList);
                return true;
            }
        });

        // Save and share are hidden while search is expanded and shown again on collapse;
        // returning true lets the expand or collapse go ahead.
        actionSearch.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                actionSave.setVisible(false);
                actionShare.setVisible(false);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                actionSave.setVisible(true);
                actionShare.setVisible(true);
                return true;
            }
        });
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * Builds the adapter and loads the full category list. It must run before any search callback
     * calls setData.
     */
    protected final void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(
                getContext(), LinearLayoutManager.HORIZONTAL, false));

        // The transformator pairs a factory for views built from the item_template_mask layout
        // with a converter from each Uri and its position to an Item.
        Transformator<Uri, Item> transformator = new Transformator.Converting<>(
                () -> getDataView(R.layout.item_template_mask),
                this::createFilterItem
        );

        adapter = new MVPAdapter<>(Subadapter.create(transformator));
        setData(imageUris);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(MarginDecoration.withDefaultMargin(getContext()));
    }

    protected abstract RecyclerView getRecyclerView();

    protected abstract void selectItem(int itemPosition, Uri blendUri);

    protected abstract Item createFilterItem(@NonNull Uri blendUri, int itemPosition);

    protected abstract DataView createDataView(@LayoutRes int templateLayoutId);

    final DataView getDataView(int templateId) {
        return createDataView(templateId);
    }

    /**
     * Wraps the given list in a new provider and hands it to the adapter; it throws if
     * setupRecyclerView has not run yet.
     */
    private void setData(List<Uri> newData) {
        dataProvider = ListDataProvider.of(newData);
        adapter.setDataProvider(dataProvider);
    }

    /**
     * Reads the category's URIs again and shows the full list, so any search filter is dropped.
     */
    public final void reload() {
        imageUris = ImageUriHelper.listImageUris(getContext(), category);
        setData(imageUris);
    }

    /**
     * For example, "Saved" gives "Custom", "flags" gives the file name, and category "x" at
     * position 2 gives "x_2".
     */
    protected final String getItemName(int adapterPosition) {
        if ("Saved".equals(category)) {
            return "Custom";
        } else if ("flags".equals(category)) {
            return getFileName(adapterPosition);
        } else {
            return category + "_" + adapterPosition;
        }
    }

    /**
     * For "flags", "Peru.png" gives "Peru", and a segment with no "." makes substring throw. For
     * other categories, the result is the first letter of the category label plus the 1-based
     * position, so label "Dots" at position 0 gives "D1".
     */
    protected final String getFileName(int adapterPosition) {
        if ("flags".equals(category)) {
            String lastPathSegment = dataProvider.getItem(adapterPosition).getLastPathSegment();
            return lastPathSegment.substring(0, lastPathSegment.lastIndexOf("."));
        } else {
            int labelId = FiltersCategory.labelsByKey.get(category);
            return getString(labelId).substring(0, 1) + (adapterPosition + 1);
        }
    }

    /**
     * List.remove deletes only the first equal URI, and the adapter then redraws all its rows.
     */
    protected final void removeUri(Uri uri) {
        imageUris.remove(uri);
        adapter.notifyDataSetChanged();
    }
}
