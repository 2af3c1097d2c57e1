/*
 * Starts a contextual action mode that inflates the menu_ok menu, and reports through the closed
 * subject how the mode ended. The value is true if a menu item was tapped and false for any other
 * dismissal. The click handler sets the flag before finishing the mode, so the destroy callback
 * that follows reads the updated value.
 */
package com.cysatix.cysatix2.tools;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.atomic.AtomicBoolean;

import style.popart.R;

public class ActionModeObservable {
    /**
     * A PublishSubject only delivers to subscribers present when it emits, so subscribe before the
     * mode can close.
     */
    public PublishSubject<Boolean> closed = PublishSubject.create();

    public ActionMode mode;

    public ActionModeObservable(@NonNull Activity activity, @Nullable String title) {
        // Atomic holder lets the anonymous callback change a flag that was created in the
        // constructor.
        AtomicBoolean confirmed = new AtomicBoolean(false);

        mode = activity.startActionMode(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                mode.getMenuInflater().inflate(R.menu.menu_ok, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false tells the framework the menu was not changed.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                confirmed.set(true);
                // Finishing the mode triggers onDestroyActionMode, which emits the flag set just
                // above.
                ActionModeObservable.this.mode.finish();
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Also reached on back press or other dismissal, where confirmed is still false.
                closed.onNext(confirmed.get());
            }
        });
        mode.setTitle(title);
    }
}
