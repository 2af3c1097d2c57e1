/*
 * Drives a draggable split handle over an image and reports where the split sits. Subscribing to
 * TouchObservable installs a Listener on the root view; drags move the handle horizontally within
 * bounds and emit the split position. Disposing the subscription removes the listener and hides
 * the handle and both fill views. length, direction, leftOffset and scale are public fields set
 * from outside, and every move reads them, so they must be ready before dragging.
 */
package com.cysatix.cysatix2;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import style.popart.R;

public class SplitView {

    public final View root;
    public final ImageView splitHandle;
    public final BitmapUseCase useCase;
    public final Paint strokePaint;
    /**
     * Bounds the handle's translation; see the clamping in onTouch.
     */
    public int length;
    /**
     * 0 gives a centered range of plus or minus length/2 with one-to-one movement; any other
     * value, including the default -1, doubles finger movement and allows plus or minus length-1.
     */
    public int direction = -1;
    public int leftOffset;
    public float scale;
    /**
     * Last emitted split position, computed from leftOffset plus the scaled translation.
     */
    public int position;
    /**
     * When true, the handle shows only while a finger is down.
     */
    public boolean hidden;
    public View leftFill;
    public View rightFill;

    public SplitView(View root, ImageView splitHandle, BitmapUseCase useCase) {
        this.root = root;
        this.splitHandle = splitHandle;
        this.useCase = useCase;
        leftFill = root.findViewById(R.id.leftFill);
        rightFill = root.findViewById(R.id.rightFill);

        strokePaint = new Paint();
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public final class TouchObservable extends Observable<Integer> {
        @Override protected final void subscribeActual(Observer<? super Integer> observer) {
            // The observer gets the disposable before the listener is installed, so it can dispose
            // before any event arrives.
            final Listener listener = new Listener(root, observer);
            observer.onSubscribe(listener);
            // Replaces any earlier touch listener on root, so only the newest subscription
            // receives touches.
            root.setOnTouchListener(listener);
        }
    }

    final class Listener extends MainThreadDisposable implements View.OnTouchListener {
        private final View view;
        private final Observer<? super Integer> observer;
        float startTranslation;
        /**
         * -1 marks that no drag is in progress, so moves arriving without a prior down are
         * ignored.
         */
        float lastX = -1;


        public Listener(View view, Observer<? super Integer> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override public final boolean onTouch(View v, MotionEvent event) {
            final float x = event.getX();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    splitHandle.setVisibility(View.VISIBLE);
                    startTranslation = splitHandle.getTranslationX();
                    lastX = x;
                    return true;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (lastX >= 0) {
                        // A 10 px finger move shifts the handle 10 px when direction is 0 and 20
                        // px otherwise.
                        float delta = direction == 0 ? x - lastX : (x - lastX) * 2;
                        startTranslation += delta;
                        // keep the handle within the image bounds
                        startTranslation = Math.max(startTranslation, direction == 0 ? -length/2 : -length+1);
                        startTranslation = Math.min(startTranslation, direction == 0 ? length/2 : length-1);
                        lastX = x;
                        splitHandle.setTranslationX(startTranslation);
                        // Example: leftOffset 50, translation 100 and scale 0.5 give position 100.
                        position = leftOffset + (int) (startTranslation * scale);
                        observer.onNext(position);
                    }
                    return true;
                }
                case MotionEvent.ACTION_UP: {
                    if (hidden) {
                        splitHandle.setVisibility(View.GONE);
                    }
                    lastX = -1;
                    return true;
                }
            }
            // Returning false leaves every other action, such as cancel, unconsumed.
            return false;
        }

        @Override
        protected final void onDispose() {
            // MainThreadDisposable runs this on the main thread, where view changes are allowed.
            view.setOnTouchListener(null);

            splitHandle.setVisibility(View.GONE);
            leftFill.setVisibility(View.GONE);
            rightFill.setVisibility(View.GONE);
        }
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
        splitHandle.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }
}
