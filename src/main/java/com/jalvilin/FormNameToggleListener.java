/*
 * Opens and closes a form page in the shared form web view, choosing the branch by
 * DetailsActivity.isJobRunning. When no form is running and AppParameters.retryFlag is clear, a
 * click loads the form page named by the view's tag, swaps the icon to form_open, shows the save
 * button and hides the add icon and list; when retryFlag is set it only shows a toast. When a form
 * is running, a click resets the flags, empties the web view and restores the closed-state
 * widgets. FormOpenListener sets isJobRunning to true, and FormSaveListener and
 * SubFormClickListener set it to false, so those clicks decide which branch runs next.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.os.Build;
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

final class FormNameToggleListener implements View.OnClickListener {

    final FormsUpdater owner;
    private final WebView formWebView;
    private final Button saveButton;
    private final File formDir;
    private final ImageView openIcon;
    private final LinearLayout listLayout;
    private final ImageView addIcon;

    FormNameToggleListener(final FormsUpdater frmOpenBaseactivityref, final WebView formWebViewref,
            final File formDirref,
            final ImageView formIcon, final Button saveButtonref, final ImageView addIconref,
            final LinearLayout listLayoutref) {
        owner = frmOpenBaseactivityref;
        formWebView = formWebViewref;
        formDir = formDirref;
        openIcon = formIcon;
        saveButton = saveButtonref;
        this.addIcon = addIconref;
        this.listLayout = listLayoutref;
    }

    @Override
    public final void onClick(final View v) {
        try {
            if (!DetailsActivity.isJobRunning) {
                // A set retryFlag blocks opening; this listener only ever clears it, on the close
                // path.
                if (!AppParameters.retryFlag) {
                    DetailsActivity.progressDialog =
                            ProgressDialog.show(DetailsActivity.currentActivity,
                                    DetailsActivity.currentActivity.getResources().getString(R.string.please_wait_dots),
                                    App.getAppContext().getResources().getString(R.string.loading_forms));
                    DetailsActivity.scheduleDialogRemoval(DetailsActivity.progressDialog);
                    File formFile = null;
                    DetailsActivity.isJobRunning = true;
                    // -1 marks that no saved entry is open; SubFormClickListener stores the saved
                    // entry's unique id here instead.
                    AppParameters.openedFormUniqueId = "-1";
                    // The tag's text is the form sequence and also names the file: a tag of 7
                    // loads formDir + "/form7.html".
                    AppParameters.currentFormSeq = v.getTag().toString();
                    formWebView.clearCache(true);
                    formFile = new File(formDir + "/form" + v.getTag().toString() + ".html");
                    formWebView.setVisibility(View.VISIBLE);
                    formWebView.loadUrl("file:///" + formFile);
                    formWebView.addJavascriptInterface(new JSInterface(DetailsActivity.currentActivity), "Android");
                    formWebView.loadUrl("javascript:ApplyCssFontstyleBasedOnPhone('sans')");
                    openIcon.setImageResource(R.drawable.form_open);
                    saveButton.setVisibility(View.VISIBLE);
                    addIcon.setVisibility(View.GONE);
                    listLayout.setVisibility(View.GONE);
                } else {
                    MessageUtil.showToast(DetailsActivity.currentActivity, "Please first Close/Save opened form ", 0);
                }
            } else {
                // The close path dismisses the stored dialog if it exists, clears retryFlag and blanks
                // the view so that the next open starts fresh.
                DetailsActivity.isJobRunning = false;
                if (DetailsActivity.progressDialog != null) {
                    DetailsActivity.progressDialog.dismiss();
                }
                formWebView.setVisibility(View.GONE);
                AppParameters.retryFlag = false;
                // Below API level 18 the view is emptied with clearView; from 18 on, by loading
                // about:blank.
                if (Build.VERSION.SDK_INT < 18) {
                    formWebView.clearView();
                } else {
                    formWebView.loadUrl("about:blank");
                }
                // form_close is the icon for the closed state; the open branch above sets
                // form_open.
                openIcon.setImageResource(R.drawable.form_close);
                saveButton.setVisibility(View.GONE);
                listLayout.setVisibility(View.GONE);
                addIcon.setVisibility(View.VISIBLE);
            }


        } catch (final Exception e) {
            Logger.logError(DetailsActivity.logTag, "formName.setOnClickListener ", DetailsActivity.analyticsTag, e);
            if (DetailsActivity.progressDialog != null) {
                DetailsActivity.progressDialog.dismiss();
            }
        }

    }

}
