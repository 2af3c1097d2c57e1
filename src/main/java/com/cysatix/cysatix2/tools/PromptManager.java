/*
 * Shows a tap-target prompt on a view explaining blend mode, only the first time, and keeps a flag
 * in shared preferences so later calls do nothing.
 */
package com.cysatix.cysatix2.tools;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.view.View;

import style.popart.R;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class PromptManager {
  public final SharedPreferences preferences;

  public PromptManager(@NonNull SharedPreferences sharedPreferences) {
    this.preferences = sharedPreferences;
  }

  public final void showBlendPrompt(@NonNull Activity activity, @NonNull View view) {
    String KEY_BLEND = "KEY_BLEND";
    boolean flag = getFlag(KEY_BLEND);
    if (!flag) {
      // The flag is set before the prompt is built, so the prompt counts as seen even if it is
      // dismissed at once or never fully shown.
      preferences.edit().putBoolean(KEY_BLEND, true).apply();
      new MaterialTapTargetPrompt.Builder(activity)
          .setTarget(view)
          .setPrimaryText(activity.getString(R.string.title_blend_mode))
          .setSecondaryText(activity.getString(R.string.text_blend_mode))
          .setAutoDismiss(true)
          .show();
    }
  }

  /**
   * A key never written reads as false.
   */
  public final boolean getFlag(@NonNull String keyBlend) {
    return preferences.getBoolean(keyBlend, false);
  }
}
