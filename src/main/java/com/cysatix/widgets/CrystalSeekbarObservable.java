/*
 * Exposes a CrystalSeekbar's single-value changes as an RxJava stream of Number values.
 * subscribeActual creates one Listener per subscriber and passes it to onSubscribe as the
 * Disposable before registering it on the seekbar. The Listener then forwards each reported value
 * unchanged until it is disposed.
 */
package com.cysatix.widgets;

import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class CrystalSeekbarObservable extends Observable<Number> {

    private final CrystalSeekbar crystalSeekbar;

    public CrystalSeekbarObservable(CrystalSeekbar crystalSeekbar) {
        this.crystalSeekbar = crystalSeekbar;
    }

    @Override
    protected final void subscribeActual(Observer<? super Number> observer) {
        Listener listener = new Listener(crystalSeekbar, observer);
        observer.onSubscribe(listener);
        crystalSeekbar.setOnSeekbarChangeListener(listener);
    }

    static final class Listener extends MainThreadDisposable implements OnSeekbarChangeListener {

        private final CrystalSeekbar crystalSeekbar;
        private final Observer<? super Number> observer;

        Listener(CrystalSeekbar crystalSeekbar, Observer<? super Number> observer) {
            this.crystalSeekbar = crystalSeekbar;
            this.observer = observer;
        }

        @Override
        protected final void onDispose() {
            // MainThreadDisposable runs this on the main thread. Setting null removes whatever
            // listener the seekbar holds at that moment, not only this one.
            crystalSeekbar.setOnSeekbarChangeListener(null);
        }

        @Override
        public final void valueChanged(Number value) {
            // Values reported after disposal are skipped.
            if (!isDisposed()) {
                observer.onNext(value);
            }
        }
    }
}
