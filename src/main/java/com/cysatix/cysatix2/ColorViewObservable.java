/*
 * Turns a ColorPickerView's color-change callbacks into an RxJava Observable of color ints. Each
 * subscription creates its own Listener and installs it on the view, replacing whatever listener
 * was there, and disposing that subscription clears the view's listener.
 */
package com.cysatix.cysatix2;

import afzkl.development.colorpickerview.view.ColorPickerView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public class ColorViewObservable extends Observable<Integer> {

	public static ColorViewObservable create(ColorPickerView colorPickerView) {
		return new ColorViewObservable(colorPickerView);
	}

	ColorPickerView colorPickerView;

	private ColorViewObservable(ColorPickerView colorPickerView) {
		this.colorPickerView = colorPickerView;
	}

	@Override
	protected void subscribeActual(Observer<? super Integer> observer) {
		Listener listener = new Listener(colorPickerView, observer);
		// The observer receives its disposable before the listener is attached, so it can cancel
		// before any color arrives.
		observer.onSubscribe(listener);
		colorPickerView.setOnColorChangedListener(listener);
	}

	static final class Listener extends MainThreadDisposable
	implements ColorPickerView.OnColorChangedListener {

		private ColorPickerView colorPickerView;
		private Observer<? super Integer> observer;

		public Listener(ColorPickerView colorPickerView, Observer<? super Integer> observer) {
			this.colorPickerView = colorPickerView;
			this.observer = observer;
		}

		@Override
		public final void onColorChanged(int newColor) {
			// Colors reported after disposal are dropped instead of being passed on.
			if (!isDisposed()) observer.onNext(newColor);
		}

		@Override
		protected final void onDispose() {
			// MainThreadDisposable runs onDispose on the main thread, where detaching the listener
			// stops callbacks and releases the observer.
			colorPickerView.setOnColorChangedListener(null);
		}
	}
}
