/*
 * Declares the navigation operations that screens call on a router: switching pages or screens,
 * going back, showing a yes/no confirmation, opening text input and registering a back-press
 * listener.
 */
package com.cysatix.cysatix2;

import android.support.annotation.NonNull;

public interface AppRouter {

	void openPage(Integer pageNumber);

	void openMain();
	void openShare();
	void openSettings();
	void openCamera();

	void openScreen(String name);
	void openFilterScreen(String name, boolean lottieLandscapeMode);

	void goBack();

	void showConfirmDialog(@NonNull String text, Runnable onYesButtonPressed, Runnable onNoClickedRunnable);

	void openTextInput(boolean editCurrent);

	void setBackPressedListener(OnBackPressedListener backPressedListener);
}
