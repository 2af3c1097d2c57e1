/*
 * Keeps the one running Application in a static field so code without a Context can reach it.
 * onCreate publishes it under the class lock and wakes every thread blocked in getInstance.
 */
package com.cysatix;

import android.app.Application;
import android.support.annotation.NonNull;

public abstract class ApplicationSingleton extends Application {
	private static volatile ApplicationSingleton instance;

	@Override
	public void onCreate() {
		super.onCreate();
		synchronized (ApplicationSingleton.class) {
			instance = this;
			ApplicationSingleton.class.notifyAll();
		}
	}

	// Blocks until the application instance has been created.
	@SuppressWarnings("unchecked")
	@NonNull
	public static <T extends ApplicationSingleton> T getInstance() {
		// One volatile read into a local skips the lock on every call after creation. The loop
		// below re-checks the field because wait can return before notifyAll.
		ApplicationSingleton localInstance = instance;
		if (localInstance == null) {
			synchronized (ApplicationSingleton.class) {
				localInstance = instance;
				if (localInstance == null) {
					try {
						do {
							ApplicationSingleton.class.wait();
						} while ((localInstance = instance) == null);
					} catch (InterruptedException ignored) {
					}
				}
			}
		}

		return (T) localInstance;
	}
}
