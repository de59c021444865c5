/*
 * Saves an opened saved form entry and closes its section. The button's tag is [form id, saved
 * entry id, saved entry name] from SubFormClickListener. The form id drives currentFormSeq and
 * loadFormDetails, and the saved entry id becomes formUniqueKey. After the page scripts run, it
 * clears DetailsActivity.isJobPaused, hides the entry's view and button, and removes the section
 * from its container.
 */
package com.jalvilin;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;

import java.util.List;

final class SubFormSaveListener implements View.OnClickListener {

    private final LinearLayout containerLayout;
    private final LinearLayout subFormLayout;
    final SubFormClickListener owner;
    private final WebView formWebView;
    private final Button saveButton;
    private final WebView subWebView;

    SubFormSaveListener(final SubFormClickListener subFormClickListenerref,
            final WebView formWebViewref, final WebView formOnWebViewref, final Button subMitBtnref,
            final LinearLayout innerLayoutref,
            final LinearLayout formLayoutref) {
        owner = subFormClickListenerref;
        formWebView = formWebViewref;
        subWebView = formOnWebViewref;
        saveButton = subMitBtnref;
        containerLayout = innerLayoutref;
        subFormLayout = formLayoutref;
    }

    @Override
    public final void onClick(final View v) {
        try {
            // CheckFormEditing, SetInOutTime and generateXML all go to the saved entry's view (the
            // caller passes it first).
            formWebView.loadUrl("javascript:CheckFormEditing()");
            // Index 2, the saved entry name, becomes the current form name.
            AppParameters.currentFormName = ((List<String>) v.getTag()).get(2).toString();
            SplashActivity.saveFormJobId(SplashActivity.getJobId());
            if (AppParameters.pendingPictureData != null && !AppParameters.pendingPictureData.equalsIgnoreCase("")) {
                formWebView.loadUrl("javascript:SetJobPicturebasebit('" + AppParameters.pendingPictureData + "')");

            }
            AppParameters.currentFormSeq = ((List<String>) v.getTag()).get(0).toString();
            // A non-numeric form id makes Integer.parseInt throw; the catch logs it and the
            // section stays open.
            AppParameters.settingsHolder.loadFormDetails(Integer.parseInt(((List<String>) v.getTag()).get(0).toString()));
            // The saved entry id becomes the key, where FormSaveListener uses a new timestamp.
            AppParameters.formUniqueKey = String.valueOf(((List<String>) v.getTag()).get(1).toString());

            final String webTimeDate = AppParameters.settingsHolder.getJobStartEndTimes(SplashActivity.getJobId());
            formWebView.loadUrl("javascript:SetInOutTime('" + webTimeDate + "')");
            formWebView.loadUrl("javascript:generateXML()");
            // Clearing isJobPaused matches the close branch of FormNameClickListener, since this
            // save also ends the section.
            DetailsActivity.isJobPaused = false;
            formWebView.setVisibility(View.GONE);
            // 4 is View.INVISIBLE.
            saveButton.setVisibility(4);
            containerLayout.removeView(subFormLayout);
        } catch (final Exception e) {
            Logger.logError(DetailsActivity.logTag, "sub_form_save_btn setOnClickListener",
                    DetailsActivity.analyticsTag, e);
        }

    }

}
