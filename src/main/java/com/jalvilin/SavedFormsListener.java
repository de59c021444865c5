/*
 * Lists the saved entries of one form when its saved-forms control is clicked. The clicked view's
 * tag holds [form id, form name]; the form id and the current job id select rows through
 * settingsHolder.getGeneratedForms. Each row becomes a card of icon, entry name and saved time in
 * savedFormsLayout, which is then put back into the horizontal scroll view. Each card carries a
 * five-item tag and gets a SavedEntryLongClickListener for the name-update popup and a
 * SubFormClickListener that opens the entry. A header titled "Saved <form name>" is rebuilt in
 * headerLayout, and the row count is shown in countView.
 */
package com.jalvilin;

import android.database.Cursor;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class SavedFormsListener implements View.OnClickListener {

    private final LayoutInflater inflater;
    private final WebView formWebView;
    private final ImageView closeIcon;
    private final LinearLayout savedFormsLayout;
    private final LinearLayout contentLayout;
    private final LinearLayout headerLayout;
    private final HorizontalScrollView scrollView;
    private final TextView countView;
    private final LinearLayout subFormsLayout;
    final FormsUpdater holder;
    private final Button saveButton;
    private final ImageView openIcon;
    private final File formDir;

    SavedFormsListener(final FormsUpdater holderRef, final LinearLayout savedFormsLayoutRef,
            final HorizontalScrollView scrollViewRef,
            final TextView countViewRef, final LinearLayout headerLayoutRef, final LayoutInflater inflaterRef,
            final WebView formWebViewRef, final ImageView closeIconRef, final Button saveButtonRef,
            final ImageView openIconRef, final LinearLayout subFormsLayoutRef,
            final LinearLayout contentLayoutRef, final File formDirRef) {
        holder = holderRef;
        savedFormsLayout = savedFormsLayoutRef;
        scrollView = scrollViewRef;
        countView = countViewRef;
        headerLayout = headerLayoutRef;
        inflater = inflaterRef;
        formWebView = formWebViewRef;
        closeIcon = closeIconRef;
        saveButton = saveButtonRef;
        openIcon = openIconRef;
        subFormsLayout = subFormsLayoutRef;
        contentLayout = contentLayoutRef;
        formDir = formDirRef;

    }

    @Override
    public final void onClick(final View v) {

        try {
            // The layout is emptied and detached first, so it can be refilled and re-added without
            // addView throwing for a view that already has a parent.
            savedFormsLayout.removeAllViews();
            scrollView.removeView(savedFormsLayout);
            LinearLayout layout = null;
            final Cursor savedFormCursor = AppParameters.settingsHolder.getGeneratedForms(SplashActivity.getJobId(),
                    ((ArrayList<String>) v.getTag()).get(0).toString());
            // With no rows, the method stops here: savedFormsLayout stays detached and empty, and
            // countView and the header keep their earlier content.
            if (savedFormCursor.getCount() != 0) {
                countView.setText(String.valueOf(savedFormCursor.getCount()));
                final View rowHeaderView = new View(DetailsActivity.currentActivity);
                headerLayout.removeAllViews();
                DetailsActivity.formsLayout.removeView(headerLayout);
                final ViewGroup vg = (ViewGroup) rowHeaderView.getParent();
                if (vg != null) {
                    vg.removeView(rowHeaderView);
                }
                // The inner LinearLayout found in the inflated header, not the inflated root, is
                // what goes into headerLayout.
                final View headerView = inflater.inflate(R.layout.forms_name_header_layout, null, false);
                layout = (LinearLayout) headerView.findViewById(R.id.form_name_header_linear_layout);
                final TextView textViewTitleName = (TextView) headerView.findViewById(R.id.form_name_header_txt);
                textViewTitleName.setText("Saved " + ((ArrayList<String>) v.getTag()).get(1).toString());
                headerLayout.addView(layout);
                while (savedFormCursor.moveToNext()) {
                    // These three widget updates run once per row, and the end state is the same
                    // as running them once: form view hidden, close icon shown, save button
                    // hidden.
                    formWebView.setVisibility(View.GONE);
                    closeIcon.setVisibility(View.VISIBLE);
                    saveButton.setVisibility(View.GONE);
                    // getColumnIndex finds each column by name, so the column order of the query
                    // does not matter.
                    final String clipboardFormId = savedFormCursor
                            .getString(savedFormCursor.getColumnIndex("unique_id"));
                    final String formSavedDate = savedFormCursor
                            .getString(savedFormCursor.getColumnIndex("form_submitted_date"));
                    final String formName = savedFormCursor
                            .getString(savedFormCursor.getColumnIndex("submitted_form_name"));
                    final LinearLayout submittedFormsDataLayout = new LinearLayout(DetailsActivity.currentActivity);
                    submittedFormsDataLayout.setOrientation(LinearLayout.VERTICAL);
                    final ImageView formImage = new ImageView(DetailsActivity.currentActivity);
                    // One params object, with 10-pixel margins on all sides, is shared by the card
                    // and its image.
                    final LayoutParams layoutParam = new LayoutParams(LayoutParams.FILL_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    layoutParam.setMargins(10, 10, 10, 10);
                    submittedFormsDataLayout.setLayoutParams(layoutParam);
                    formImage.setLayoutParams(layoutParam);
                    formImage.setImageResource(R.drawable.form_close);
                    final TextView formName1 = new TextView(DetailsActivity.currentActivity);
                    final TextView formSavedTime = new TextView(DetailsActivity.currentActivity);
                    formSavedTime.setTypeface(DetailsActivity.robotoTypeface);
                    formSavedTime.setTextColor(Color.parseColor("#000000"));
                    formName1.setTypeface(DetailsActivity.robotoTypeface);
                    formName1.setTextColor(Color.parseColor("#000000"));
                    formName1.setGravity(Gravity.CENTER);
                    formName1.setText(formName);
                    // Month-first by default and day-first when the culture is en-gb; both use a
                    // 12-hour clock with an AM/PM marker.
                    String zoneDateFormat = "MM/dd/yyyy hh:mm a";
                    if (AppParameters.settingsHolder.getCulture().equalsIgnoreCase("en-gb")) {
                        zoneDateFormat = "dd/MM/yyyy hh:mm a";
                    }
                    // Tag layout: form id, saved entry id, form name, saved date, saved entry name
                    final List<String> formDetails = new ArrayList<String>();
                    formDetails.add(((ArrayList<String>) v.getTag()).get(0).toString());
                    formDetails.add(clipboardFormId);
                    formDetails.add(((ArrayList<String>) v.getTag()).get(1).toString());
                    formDetails.add(formSavedDate);
                    formDetails.add(formName);
                    submittedFormsDataLayout.setTag(formDetails);
                    // form_submitted_date must hold a number. Long.parseLong throws on anything
                    // else, the catch logs it, and the cards added so far stay in
                    // savedFormsLayout, which is not put back into the scroll view.
                    formSavedTime.setText(CommonUtils.formatDate(Long.parseLong(formSavedDate), zoneDateFormat));
                    submittedFormsDataLayout.addView(formImage);
                    submittedFormsDataLayout.addView(formName1);
                    submittedFormsDataLayout.addView(formSavedTime);
                    savedFormsLayout.addView(submittedFormsDataLayout);
                    // Both listeners get this object as owner and read the card's tag:
                    // SavedEntryLongClickListener uses indices 1 and 4, SubFormClickListener all
                    // five.
                    submittedFormsDataLayout.setOnLongClickListener(new SavedEntryLongClickListener(this));
                    submittedFormsDataLayout.setOnClickListener(new SubFormClickListener(this, formWebView, openIcon,
                            saveButton, subFormsLayout, contentLayout, inflater, formDir));
                }
                // Re-attached only after all cards are built, and only when the cursor had rows.
                scrollView.addView(savedFormsLayout);
            }
        } catch (final Exception e) {
            Logger.logError(DetailsActivity.logTag, "sub_form_save_btn setOnClickListener",
                    DetailsActivity.analyticsTag, e);
        }

    }

}
