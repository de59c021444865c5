/*
 * Opens one saved form entry in its own section when its card is tapped. Unless
 * AppParameters.retryFlag is set, it first closes any form in the shared web view, then rebuilds
 * the sub-form section. The section holds an inflated header with the entry name and saved time, a
 * save button, and a new JavaScript-enabled web view that loads the form's page. The header gets a
 * FormNameClickListener, the button a SubFormSaveListener and the web view a FormWebTouchListener,
 * each with this object as owner. It sets DetailsActivity.isJobPaused, which FormNameClickListener
 * and SubFormSaveListener clear when the section is closed or saved.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.CommonUtils;
import com.synedor.common.MessageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class SubFormClickListener implements View.OnClickListener {

    private final LinearLayout containerLayout;
    private final LinearLayout formLayout;
    final SavedFormsListener owner;
    private final WebView formWebView;
    private final ImageView openIcon;
    private final Button saveButton;
    private final File formDir;
    private final LayoutInflater inflater;

    SubFormClickListener(final SavedFormsListener savedFormsClickListenerref, final WebView formWebViewRef,
            final ImageView openIconRef, final Button saveButtonRef, final LinearLayout subFormsLayout,
            final LinearLayout contentLayout, final LayoutInflater inflaterRef, final File formDirref) {
        owner = savedFormsClickListenerref;
        formWebView = formWebViewRef;
        openIcon = openIconRef;
        saveButton = saveButtonRef;
        formLayout = subFormsLayout;
        containerLayout = contentLayout;
        inflater = inflaterRef;
        formDir = formDirref;
    }

    @Override
    public final void onClick(final View v) {
        try {
            if (!AppParameters.retryFlag) {
                // Closing the shared form view clears isJobRunning first, so the next
                // FormNameToggleListener click opens a form instead of closing one.
                formWebView.setVisibility(View.GONE);
                DetailsActivity.isJobRunning = false;
                formWebView.setVisibility(View.GONE);
                // WebView.clearView() is deprecated from API 18, so a blank page is loaded there instead
                if (Build.VERSION.SDK_INT < 18) {
                    formWebView.clearView();
                } else {
                    formWebView.loadUrl("about:blank");
                }
                openIcon.setImageResource(R.drawable.form_close);
                saveButton.setVisibility(View.GONE);

                formLayout.setVisibility(View.VISIBLE);

                LinearLayout innerLayout = null;
                // Emptied and detached before it is refilled and re-added at the end, since
                // addView throws if the child still has a parent.
                formLayout.removeAllViews();
                containerLayout.removeView(formLayout);
                // Tag indices from SavedFormsListener: 0 form id (jobId here), 1 saved entry
                // unique id (formName), 2 form name (clipboardFormId), 3 saved date, 4 saved entry
                // name (submitName).
                final String formName = ((List<String>) v.getTag()).get(1).toString();
                final String clipboardFormId = ((List<String>) v.getTag()).get(2).toString();
                final String jobId = ((List<String>) v.getTag()).get(0).toString();
                final String bookmarkDate = ((List<String>) v.getTag()).get(3).toString();
                final String submitName = ((List<String>) v.getTag()).get(4).toString();
                AppParameters.currentFormName = clipboardFormId;
                final View rowView = new View(DetailsActivity.currentActivity);
                final ViewGroup vg = (ViewGroup) rowView.getParent();
                if (vg != null) {
                    vg.removeView(rowView);
                }
                final View sectionView = inflater.inflate(R.layout.form_sub_section_layout, null, false);
                innerLayout = (LinearLayout) sectionView.findViewById(R.id.forms_sub_section_layout);
                final TextView formNameView = (TextView) sectionView.findViewById(R.id.sub_form_name);
                final Button subMitBtn = (Button) sectionView.findViewById(R.id.sub_form_save_btn);
                // A new web view is built on each tap; the one from an earlier tap went with the
                // views cleared from formLayout above.
                final WebView formOnWebView = new WebView(DetailsActivity.currentActivity);
                formOnWebView.setVisibility(View.GONE);
                formOnWebView.getSettings().setJavaScriptEnabled(true);
                formOnWebView.setOnTouchListener(new FormWebTouchListener(this, formOnWebView));
                // Day-first for the en-gb culture, month-first otherwise; an entry named Visit
                // shows as "Visit- " followed by the formatted time.
                String zoneDateFormat = "MM/dd/yyyy hh:mm a";
                if (AppParameters.settingsHolder.getCulture().equalsIgnoreCase("en-gb")) {
                    zoneDateFormat = "dd/MM/yyyy hh:mm a";
                }
                formNameView.setText(submitName + "- " + CommonUtils.formatDate(Long.parseLong(bookmarkDate), zoneDateFormat));
                // This three-item tag, [form id, saved entry id, saved entry name], is shared by
                // the header and the save button; FormNameClickListener reads indices 0 and 1, and
                // SubFormSaveListener reads all three.
                final List<String> formDetails = new ArrayList<String>();
                formDetails.add(jobId);
                formDetails.add(formName);
                formDetails.add(submitName);
                formNameView.setTag(formDetails);
                subMitBtn.setTag(formDetails);
                // Set to true so that the first click on the header takes FormNameClickListener's
                // close branch.
                DetailsActivity.isJobPaused = true;
                DetailsActivity.progressDialog =
                        ProgressDialog.show(DetailsActivity.currentActivity,
                                DetailsActivity.currentActivity.getResources().getString(R.string.please_wait_dots),
                                App.getAppContext().getResources().getString(R.string.loading_forms));
                DetailsActivity.scheduleDialogRemoval(DetailsActivity.progressDialog);
                AppParameters.openedFormUniqueId = formName;
                File formFile = null;
                // The page is picked by form id, so every saved entry of one form loads the same
                // file, for example formDir + "/form5.html" for form id 5.
                formFile = new File(formDir + "/form" + jobId + ".html");
                formOnWebView.setVisibility(View.VISIBLE);
                formOnWebView.loadUrl("file:///" + formFile);
                formOnWebView.addJavascriptInterface(new JSInterface(DetailsActivity.currentActivity), "Android");
                formOnWebView.loadUrl("javascript:ApplyCssFontstyleBasedOnPhone('sans')");
                subMitBtn.setVisibility(View.VISIBLE);
                formNameView.setOnClickListener(new FormNameClickListener(this, formWebView, formDir, formOnWebView,
                        subMitBtn, containerLayout, formLayout));
                subMitBtn.setOnClickListener(new SubFormSaveListener(this, formOnWebView, formWebView, subMitBtn,
                        containerLayout, formLayout));
                // The header goes in first, then the web view, so the page shows below the entry
                // name.
                formLayout.addView(innerLayout);
                formLayout.addView(formOnWebView);
                containerLayout.addView(formLayout);
            } else {
                MessageUtil.showToast(DetailsActivity.currentActivity, "Please first Close/Save opened form ", 0);
            }

        } catch (final Exception e) {
            Logger.logError(DetailsActivity.logTag, "sub_form_save_btn setOnClickListener",
                    DetailsActivity.analyticsTag, e);
        }

    }

}
