/*
 * Click handler for a form entry that toggles an HTML form in a shared WebView. It uses the static
 * DetailsActivity.isJobRunning as the open/closed flag and AppParameters.retryFlag to refuse
 * opening while another form must first be closed or saved. Opening shows a progress dialog,
 * records the chosen form in AppParameters and loads a local HTML file; closing hides the web view
 * and resets both flags. The icon, button, hint icon and layout passed in are updated to match the
 * state.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.jalvilin.worker.AppParameters;
import com.prisavia.R;

import java.io.File;

// Opens the selected form in the web view, or closes the one that is open
final class FormToggleListener implements View.OnClickListener {
    final FormsUpdater owner;
    private final WebView webView;
    private final File formDir;
    private final ImageView formIcon;
    private final Button formButton;
    private final ImageView formHintIcon;
    private final LinearLayout formLayout;

    FormToggleListener(FormsUpdater formsupdater, WebView webview, File file, ImageView imageview, Button button, ImageView imageview1, LinearLayout linearlayout) {
        owner = formsupdater;
        webView = webview;
        formDir = file;
        formIcon = imageview;
        formButton = button;
        formHintIcon = imageview1;
        formLayout = linearlayout;
    }

    public final void onClick(View view) {
        try {
            if(!DetailsActivity.isJobRunning) {
                if(!AppParameters.retryFlag)
                {
                    DetailsActivity.isJobRunning = true;
                    // The dialog is kept in a static field so the close path and the exception
                    // handler below can dismiss it; scheduleDialogRemoval is also given it.
                    DetailsActivity.progressDialog = ProgressDialog.show(DetailsActivity.currentActivity, DetailsActivity.currentActivity.getResources().getString(R.string.please_wait_dots), App.getAppContext().getResources().getString(R.string.loading_forms));
                    DetailsActivity.scheduleDialogRemoval(DetailsActivity.progressDialog);
                    // The unique id "-1" is set for each newly opened form, and the view's tag
                    // becomes the current form sequence.
                    AppParameters.openedFormUniqueId = "-1";
                    AppParameters.currentFormSeq = view.getTag().toString();
                    webView.setVisibility(View.VISIBLE);
                    File file = new File((new StringBuilder(String.valueOf(formDir))).append("/form").append(view.getTag().toString()).append(".html").toString());

                    webView.setVisibility(View.VISIBLE);
                    webView.clearCache(true);
                    webView.loadUrl((new StringBuilder("file:///")).append(file).toString());
                    // The page can call into a JSInterface under the name "Android", and the
                    // JavaScript URL then runs the page's font-style function with 'sans'.
                    webView.addJavascriptInterface(new JSInterface(DetailsActivity.currentActivity), "Android");
                    webView.loadUrl("javascript:ApplyCssFontstyleBasedOnPhone('sans')");
                    formIcon.setImageResource(R.drawable.form_open);
                    formButton.setVisibility(View.VISIBLE);
                    formHintIcon.setVisibility(View.GONE);
                    formLayout.setVisibility(View.GONE);
                }
                else
                {
                    com.synedor.common.MessageUtil.showToast(DetailsActivity.currentActivity, "Please first Close/Save opened form ", Toast.LENGTH_SHORT);

                }
            }else {
                // Closing dismisses the dialog from the last open only if it still exists.
                DetailsActivity.isJobRunning = false;
                if (DetailsActivity.progressDialog != null) {
                    DetailsActivity.progressDialog.dismiss();
                }
                webView.setVisibility(View.GONE);
                // Clearing retryFlag here, together with the reset running flag, lets the next
                // click open a form again.
                AppParameters.retryFlag=false;
                formIcon.setImageResource(R.drawable.form_close);
                formButton.setVisibility(View.INVISIBLE);
                formHintIcon.setVisibility(View.GONE);
                formLayout.setVisibility(View.GONE);
            }
        }
        catch(Exception ex) { Logger.logError(DetailsActivity.logTag, "form_open_close_image_view.setOnClickListener ", DetailsActivity.analyticsTag, ex); if (DetailsActivity.progressDialog != null) { DetailsActivity.progressDialog.dismiss(); } }
    }


}
