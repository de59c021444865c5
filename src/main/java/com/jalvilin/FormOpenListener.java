/*
 * Opens a form page in the shared form web view from an add-form control; unlike
 * FormNameToggleListener it does not look at isJobRunning first. Unless AppParameters.retryFlag is
 * set, a click marks that no saved entry is open, records the tag as the current form sequence,
 * sets DetailsActivity.isJobRunning, shows a loading dialog and loads the form file. It then
 * switches the icon, save button, add icon and list into the opened state; with retryFlag set it
 * only shows a toast. Setting isJobRunning makes the next click on FormNameToggleListener take its
 * close branch.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.MessageUtil;

import java.io.File;

final class FormOpenListener implements View.OnClickListener {

    private final Button saveButton;
    final FormsUpdater detailsHolder;
    private final WebView formWebView;
    private final File formDir;
    private final ImageView formIcon;
    private final LinearLayout listLayout;
    private final ImageView addIcon;

    FormOpenListener(final FormsUpdater detailsHolderRef, final WebView formWebViewref, final File formDirref,
            final ImageView formIconRef,
            final Button saveButtonRef, final ImageView addIconRef, final LinearLayout listLayoutref) {
        this.detailsHolder = detailsHolderRef;
        this.formWebView = formWebViewref;
        this.formDir = formDirref;
        this.formIcon = formIconRef;
        this.saveButton = saveButtonRef;
        this.listLayout = listLayoutref;
        this.addIcon = addIconRef;
    }

    @Override
    public final void onClick(final View v) {
        try {
            if (!AppParameters.retryFlag) {
                // -1 means no saved entry is open, as in FormNameToggleListener.
                AppParameters.openedFormUniqueId = "-1";
                AppParameters.currentFormSeq = v.getTag().toString();
                File formFile = null;
                // Set before the dialog is shown, so if ProgressDialog.show throws, the catch
                // leaves isJobRunning true.
                DetailsActivity.isJobRunning = true;
                DetailsActivity.progressDialog =
                        ProgressDialog.show(DetailsActivity.currentActivity,
                                DetailsActivity.currentActivity.getResources().getString(R.string.please_wait_dots),
                                App.getAppContext().getResources().getString(R.string.loading_forms));
                DetailsActivity.scheduleDialogRemoval(DetailsActivity.progressDialog);
                formWebView.setVisibility(View.VISIBLE);
                // The tag text picks the file: a tag of 3 gives formDir + "/form3.html".
                formFile = new File(formDir + "/form" + v.getTag().toString() + ".html");
                formWebView.setVisibility(View.VISIBLE);
                formWebView.clearCache(true);
                formWebView.loadUrl("file:///" + formFile);
                // Exposes a JSInterface for the current activity to the page's scripts under the
                // name Android.
                formWebView.addJavascriptInterface(new JSInterface(DetailsActivity.currentActivity), "Android");
                formWebView.loadUrl("javascript:ApplyCssFontstyleBasedOnPhone('sans')");
                formIcon.setImageResource(R.drawable.form_open);
                saveButton.setVisibility(View.VISIBLE);
                addIcon.setVisibility(View.GONE);
                listLayout.setVisibility(View.GONE);
            } else {
                MessageUtil.showToast(DetailsActivity.currentActivity, "Please first Close/Save opened form ", 0);
            }

        } catch (final Exception e) {
            Logger.logError(DetailsActivity.logTag, "form_add_img setOnClickListener",
                    DetailsActivity.analyticsTag, e);
            // The catch dismisses the dialog; if show() itself threw, this dismisses whatever
            // dialog was stored before, if any.
            if (DetailsActivity.progressDialog != null) {
                DetailsActivity.progressDialog.dismiss();
            }
        }

    }
}
