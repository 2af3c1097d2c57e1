/*
 * Turns range changes of a CrystalRangeSeekbar into an RxJava stream of Range values that hold the
 * new minimum and maximum. Each subscription builds its own Listener, hands it to the observer as
 * the Disposable, and then registers it on the seekbar. Disposing it unregisters by setting the
 * seekbar's listener to null on the main thread.
 */
package com.cysatix.widgets;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.cysatix.cysatix2.viewmodel.Range;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class CrystalRangeSeekbarObservable extends Observable<Range> {

    private final CrystalRangeSeekbar crystalSeekbar;

    public CrystalRangeSeekbarObservable(CrystalRangeSeekbar crystalSeekbar) {
        this.crystalSeekbar = crystalSeekbar;
    }

    @Override
    protected final void subscribeActual(Observer<? super Range> observer) {
        Listener listener = new Listener(crystalSeekbar, observer);
        // The observer gets the Disposable before registration, so it can dispose before any value
        // arrives.
        observer.onSubscribe(listener);
        crystalSeekbar.setOnRangeSeekbarChangeListener(listener);
    }

    static final class Listener extends MainThreadDisposable implements OnRangeSeekbarChangeListener {

        private final CrystalRangeSeekbar crystalSeekbar;
        private final Observer<? super Range> observer;

        Listener(CrystalRangeSeekbar crystalSeekbar, Observer<? super Range> observer) {
            this.crystalSeekbar = crystalSeekbar;
            this.observer = observer;
        }

        @Override
        protected final void onDispose() {
            crystalSeekbar.setOnRangeSeekbarChangeListener(null);
        }

        @Override
        public final void valueChanged(Number minValue, Number maxValue) {
            // Callbacks that arrive after disposal are dropped.
            if (!isDisposed()) {
                observer.onNext(new Range(minValue, maxValue));
            }
        }
    }
}
