/*
 * Shows the About screen and connects each button to an action. Feedback, share, write-to-us, the
 * privacy page and the three social icons each call a CysatixStyleAppUtils helper with the
 * fragment's context. The promo-code button opens a dialog that saves the typed text in
 * SharedPreferences. Both the analytics helper and the preferences are injected in onViewCreated
 * from the application component, so neither is set before the view exists. Becoming visible logs
 * a screen view only once injection has happened.
 */
package com.cysatix.cysatix2.ui;

import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.cysatix.CysaTixApplication;
import com.cysatix.databinding.FragmentAboutBinding;
import com.cysatix.cysatix2.tools.CysatixStyleAppUtils;
import com.cysatix.utils.AnalyticsHelper;
import com.trello.rxlifecycle2.components.support.RxFragment;

import style.popart.R;

public class AboutFragment extends RxFragment {
    /**
     * Set in onViewCreated and null before it; it holds the generated views for fragment_about.
     */
    FragmentAboutBinding binding;

    /**
     * This field and the next are package-private so AboutFragment_MembersInjector can assign
     * them.
     */
    AnalyticsHelper analyticsHelper;
    SharedPreferences sharedPreferences;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs before any listener is attached, so sharedPreferences is set by the time the
        // dialog's positive button can be pressed.
        CysaTixApplication.getApplicationComponent().inject(this);
        super.onViewCreated(view, savedInstanceState);
        // bind works only if fragment_about is a data-binding layout, and the inflated view from
        // onCreateView is reused rather than inflated again.
        binding = DataBindingUtil.bind(view);

        binding.feedback.setOnClickListener(v -> CysatixStyleAppUtils.sendFeedback(getContext()));
        binding.share.setOnClickListener(v -> CysatixStyleAppUtils.shareApp(getContext()));
        binding.writeUs.setOnClickListener(v -> CysatixStyleAppUtils.writeToUs(getContext()));
        binding.privacyPolicy.setOnClickListener(v -> CysatixStyleAppUtils.openUrl(
                getContext(),
                "http://www.app-site.example/privacy-policy/"));
        binding.promoCode.setOnClickListener(v -> {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

            builder.setTitle(R.string.enter_promo_code);
            final View promoCodeLayout = LayoutInflater.from(getContext()).inflate(R.layout.view_promo_code, null);
            final EditText promoCodeTextInput = (EditText) promoCodeLayout.findViewById(R.id.promo_code);

            builder.setView(promoCodeLayout);

            // A null listener on Cancel just dismisses the dialog and stores nothing.
            builder.setNegativeButton(R.string.button_cancel, null)
                    .setPositiveButton(R.string.button_enter, (dialog, which) -> {
                        final String promoCode = promoCodeTextInput.getText().toString();
                        // The text is not validated, and whatever is typed replaces any earlier
                        // value under the same key. apply() writes in the background, so the toast
                        // can appear before the write finishes.
                        sharedPreferences.edit()
                                .putString("key_promo_code", promoCode)
                                .apply();
                        Toast.makeText(getContext(), R.string.promo_code_updated, Toast.LENGTH_SHORT).show();
                    });

            builder.show();
        });
        binding.facebookIcon.setOnClickListener(v -> CysatixStyleAppUtils.openUrl(
                getContext(),
                "https://www.facebook.com/example.page/"));
        binding.instagramIcon.setOnClickListener(v -> CysatixStyleAppUtils.openUrl(
                getContext(),
                "https://www.instagram.com/example.page/"));
        binding.youtubeIcon.setOnClickListener(v -> CysatixStyleAppUtils.openUrl(
                getContext(),
                "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"));
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);

        // The framework can call this before onViewCreated, while analyticsHelper is still null,
        // so the check skips logging instead of throwing. Only a change to visible is logged.
        if (isUserVisible && analyticsHelper != null) {
            analyticsHelper.logScreen("About");
        }
    }
}
