/*
 * Builds an MVPAdapter from two subadapters and attaches it to a RecyclerView laid out at exactly
 * 480 by 800. It then reads the text and selection of each row and checks that clicks are emitted
 * as adapter positions.
 */
package com.cysatix.cysatix2.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cysatix.cysatix2.tools.ListDataProvider;
import com.cysatix.cysatix2.viewmodel.TypefaceItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.reactivex.observers.TestObserver;

import java.util.Arrays;

import style.popart.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MVPAdapterTest {

	/** Each position is shown by the first subadapter that takes it, through its binding; a click emits the position. */
	@Test
	public void showsItemsThroughTheirSubadapterAndEmitsClickedPositions() {
		// Subadapter order matters. The matching one is listed first, so position 0 shows "+"
		// instead of "add". The created one then takes positions 1 and 2 and marks only position 2
		// selected.
		MVPAdapter<String> adapter = new MVPAdapter<>(Arrays.asList(
				Subadapter.matching(position -> position == 0, new Transformator.Converting<>(
						() -> new BaseDataView<>(R.layout.item_text),
						(String name, int position) -> new TypefaceItem(Typeface.DEFAULT, "+", false))),
				Subadapter.create(new Transformator.Converting<>(
						() -> new BaseDataView<>(R.layout.item_text),
						(String name, int position) -> new TypefaceItem(Typeface.DEFAULT, name, position == 2)))));
		adapter.setDataProvider(ListDataProvider.of(Arrays.asList("add", "Abc", "Def")));
		RecyclerView recycler = new RecyclerView(RuntimeEnvironment.getApplication());
		recycler.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
		recycler.setAdapter(adapter);
		// Rows are only bound during layout, so measure and layout must run before the children
		// are read.
		recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		recycler.layout(0, 0, 480, 800);
		// Subscribes before the clicks, so both clicks are recorded.
		TestObserver<Integer> clicks = adapter.itemClicks.test();

		assertEquals(3, recycler.getChildCount());
		String[] shown = new String[3];
		boolean[] selected = new boolean[3];
		for (int i = 0; i < 3; i++) {
			shown[i] = ((TextView) recycler.getChildAt(i)).getText().toString();
			selected[i] = recycler.getChildAt(i).isSelected();
		}
		assertEquals(Arrays.asList("+", "Abc", "Def"), Arrays.asList(shown));
		// Arrays.toString gives the boolean flags a readable form, so a failure shows which row
		// was selected.
		assertEquals("[false, false, true]", Arrays.toString(selected));
		recycler.getChildAt(2).performClick();
		recycler.getChildAt(0).performClick();
		// The values follow the order of the clicks, 2 then 0, not the order of the rows.
		clicks.assertValues(2, 0);
	}
}
