/*
 * Tracks an intensity between 0 and 1 that horizontal swipes across a view adjust.
 * intensityChanges returns a new TouchObservable each time, and each subscription installs a
 * Listener that shifts the intensity by swipe distance relative to width, shows it as a percentage
 * and emits it. The intensity field is shared by every listener and by setIntensity.
 */
package com.cysatix.cysatix2;

import android.view.MotionEvent;
import android.view.View;

import com.cysatix.cysatix2.ui.IntensityProgressView;
import com.cysatix.cysatix2.ui.IntensityView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public class TouchableIntensityView implements IntensityView {
    /**
     * Starting value before any touch or setIntensity call.
     */
    float intensity = 0.65f;
    /**
     * Distance in pixels that moves the intensity across its whole 0 to 1 range.
     */
    final int width;
    final View view;
    final IntensityProgressView progressView;

    public TouchableIntensityView(View view, IntensityProgressView progressView, int width) {
        this.view = view;
        this.progressView = progressView;
        this.width = width;
    }

    final class TouchObservable extends Observable<Float> {
        @Override protected final void subscribeActual(Observer<? super Float> observer) {
            final Listener listener = new Listener(view, observer);
            observer.onSubscribe(listener);
            // Replaces any earlier touch listener, so only the newest subscription receives
            // touches.
            view.setOnTouchListener(listener);
        }
    }

    @Override public final float getIntensity() {
        return intensity;
    }

    @Override
    public final void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    @Override public final Observable<Float> intensityChanges() {
        return new TouchObservable();
    }

    final class Listener extends MainThreadDisposable implements View.OnTouchListener {
        private final View view;
        private final Observer<? super Float> observer;
        float startX;

        public Listener(View view, Observer<? super Float> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override public final boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    startX = event.getX();
                    return true;
                }
                case MotionEvent.ACTION_MOVE: {
                    float dX = event.getX() - startX;
                    // width/100 is integer division: with width 500, only moves of more than 5 px
                    // count, and below width 100 any nonzero move counts.
                    if (Math.abs(dX) > width / 100) {
                        // Example: dX 50 with width 500 adds 0.1, so 0.65 becomes 0.75 and "75%"
                        // is shown.
                        final float delta = dX / width;
                        intensity += delta;
                        intensity = Math.max(intensity, 0);
                        intensity = Math.min(intensity, 1);
                        progressView.showProgressText(Math.round(intensity * 100) + "%");
                        // startX is reset only after a change is applied, so small moves build up
                        // until they pass the threshold.
                        startX = event.getX();

                        // The value is already updated, but nothing is emitted once the
                        // subscription is disposed.
                        if (!isDisposed()) {
                            observer.onNext(intensity);
                        }
                    }
                    return true;
                }
                case MotionEvent.ACTION_UP: {
                    progressView.hideProgress();
                    return true;
                }
            }
            return false;
        }

        @Override
        protected final void onDispose() {
            // Removes the listener so later touches no longer change the intensity.
            view.setOnTouchListener(null);
        }
    }
}
