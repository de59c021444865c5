/*
 * Saves the form open in the shared form web view by running a sequence of page scripts, then
 * closes it. The clicked button's tag is a list whose index 0 is the form sequence and index 1 the
 * form name. After CheckFormEditing it sets the shared AppParameters fields, passes any pending
 * picture and the job's start/end times to the page and triggers generateXML. It then clears
 * isJobRunning and returns the view, save button and icon to the closed state before calling
 * DetailsActivity.postUiUpdate.
 */
package com.jalvilin;

import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;

import java.util.List;

final class FormSaveListener implements View.OnClickListener {

    final FormsUpdater owner;
    private final WebView formWebView;
    private final Button saveButton;
    private final ImageView openIcon;

    FormSaveListener(final FormsUpdater detailsHolderRef, final WebView formWebViewref,
            final Button saveButtonref, final ImageView formIconref) {
        this.owner = detailsHolderRef;
        this.formWebView = formWebViewref;
        this.saveButton = saveButtonref;
        this.openIcon = formIconref;

    }

    @Override
    public final void onClick(final View v) {
        try {
            formWebView.loadUrl("javascript:CheckFormEditing()");
            AppParameters.currentFormName = ((List<String>) v.getTag()).get(1).toString();
            SplashActivity.saveFormJobId(SplashActivity.getJobId());
            if (AppParameters.pendingPictureData != null && !AppParameters.pendingPictureData.equalsIgnoreCase("")) {
                formWebView.loadUrl("javascript:SetJobPicturebasebit('" + AppParameters.pendingPictureData + "')");

            }
            AppParameters.currentFormSeq = ((List<String>) v.getTag()).get(0).toString();
            // Integer.parseInt throws NumberFormatException on a non-numeric index 0; the catch
            // then logs it with the steps above already applied and the form still shown.
            AppParameters.settingsHolder.loadFormDetails(Integer.parseInt(((List<String>) v.getTag()).get(0).toString()));
            // A fresh millisecond timestamp on each save, where SubFormSaveListener reuses the
            // saved entry's id.
            AppParameters.formUniqueKey = String.valueOf(System.currentTimeMillis());


            final String webTimeDate = AppParameters.settingsHolder.getJobStartEndTimes(SplashActivity.getJobId());
            formWebView.loadUrl("javascript:SetInOutTime('" + webTimeDate + "')");
            formWebView.loadUrl("javascript:generateXML()");
            // Clearing isJobRunning makes the next FormNameToggleListener click take its open
            // branch.
            DetailsActivity.isJobRunning = false;
            formWebView.setVisibility(View.GONE);
            // WebView.clearView() is deprecated from API 18, so a blank page is loaded there instead
            if (Build.VERSION.SDK_INT < 18) {
                formWebView.clearView();
            } else {
                formWebView.loadUrl("about:blank");
            }
            saveButton.setVisibility(View.GONE);
            openIcon.setVisibility(View.VISIBLE);
            DetailsActivity.postUiUpdate();
        } catch (final Exception e) {
            Logger.logError(DetailsActivity.logTag, "save_btn.setOnClickListener ", DetailsActivity.analyticsTag, e);
        }

    }

}
