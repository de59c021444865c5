/*
 * Toggles the web view of an opened saved form entry from its header row. While
 * DetailsActivity.isJobPaused is false, a click loads the form page into the entry's own web view
 * and shows its save button. While it is true, a click hides both and detaches the entry section
 * from its container. SubFormClickListener builds the entry, sets isJobPaused to true and installs
 * this listener on the header, so the first header click closes the section. The clicked view's
 * tag is the list [form id, saved entry id, saved entry name] that SubFormClickListener attaches.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

import java.io.File;
import java.util.List;

final class FormNameClickListener implements View.OnClickListener {

    private final WebView subWebView;
    private final Button saveButton;
    private final LinearLayout subFormLayout;
    private final LinearLayout containerLayout;
    private final File formDir;
    final SubFormClickListener owner;
    private final WebView formWebView;

    FormNameClickListener(final SubFormClickListener subFormClickListenerref, final WebView formWebViewRef,
            final File formDirref,
            final WebView formOnWebViewRef, final Button subMitBtnRef, final LinearLayout innerLayoutRef,
            final LinearLayout formLayoutRef) {
        owner = subFormClickListenerref;
        formWebView = formWebViewRef;
        formDir = formDirref;
        subWebView = formOnWebViewRef;
        saveButton = subMitBtnRef;
        containerLayout = innerLayoutRef;
        subFormLayout = formLayoutRef;
    }

    @Override
    public final void onClick(final View arg0) {

        try {
            if (!DetailsActivity.isJobPaused) {
                DetailsActivity.isJobPaused = true;
                DetailsActivity.progressDialog =
                        ProgressDialog.show(DetailsActivity.currentActivity,
                                DetailsActivity.currentActivity.getResources().getString(R.string.please_wait_dots),
                                App.getAppContext().getResources().getString(R.string.loading_forms));
                DetailsActivity.scheduleDialogRemoval(DetailsActivity.progressDialog);
                File formFile = null;

                formWebView.clearCache(true);
                // Index 1 of the tag is the saved entry's unique id; FormNameToggleListener and
                // FormOpenListener store "-1" here instead.
                AppParameters.openedFormUniqueId = ((List<String>) arg0.getTag()).get(1).toString();

                // Index 0 is the form id, so a tag starting with "12" loads formDir +
                // "/form12.html".
                formFile = new File(formDir + "/form" + ((List<String>) arg0.getTag()).get(0).toString() + ".html");
                subWebView.setVisibility(View.VISIBLE);
                subWebView.loadUrl("file:///" + formFile);
                subWebView.addJavascriptInterface(new JSInterface(DetailsActivity.currentActivity), "Android");
                subWebView.loadUrl("javascript:ApplyCssFontstyleBasedOnPhone('sans')");
                saveButton.setVisibility(View.VISIBLE);

            } else {
                AppParameters.retryFlag = false;
                if (DetailsActivity.progressDialog != null) {
                    DetailsActivity.progressDialog.dismiss();
                }
                DetailsActivity.isJobPaused = false;
                subWebView.setVisibility(View.GONE);
                // 4 is View.INVISIBLE, so the button keeps its space, unlike the GONE used
                // elsewhere for the main save button.
                saveButton.setVisibility(4);
                containerLayout.removeView(subFormLayout);

            }
        } catch (final Exception e) {
            Logger.logError(DetailsActivity.logTag, "formNameView setOnClickListener",
                    DetailsActivity.analyticsTag, e);
            if (DetailsActivity.progressDialog != null) {
                DetailsActivity.progressDialog.dismiss();
            }
        }


    }

}
