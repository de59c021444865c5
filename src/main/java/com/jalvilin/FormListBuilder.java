/*
 * Clears FormList.formListLayout and refills it with one header row per form in AppParameters,
 * each followed by a row and a thin grey divider for every saved submission of that form read
 * through settingsHolder. Header rows open a new form via NewFormClickListener; submission rows
 * reopen the saved copy via SavedFormClickListener and go to the rename popup on long press via
 * FormLongClickListener. Those listeners take their data from string-list tags set here, not from
 * the builder. An exception anywhere ends the rebuild and leaves the rows added so far in place.
 */
package com.jalvilin;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.prisavia.R;
import com.synedor.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

final class FormListBuilder implements Runnable {
    @Override
    public final void run() {
        try {
            // The font is read from assets once per run and shared by every header and submission
            // label.
            Typeface type = Typeface.createFromAsset(App.getAppContext()
                    .getAssets(), "Roboto-Regular.ttf");
            // Clearing first means each run replaces the rows rather than appending a second copy.
            FormList.formListLayout.removeAllViews();
            // formIdList must be at least as long as formNameList, since the same index reads
            // both.
            for (int i = 0; i < AppParameters.formNameList.size(); i++) {
                LayoutInflater inflater = (LayoutInflater) FormList.activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View tmpView = new View(FormList.activity);
                ViewGroup vParent = (ViewGroup) tmpView.getParent();
                if (vParent != null)
                    vParent.removeView(tmpView);
                tmpView = inflater.inflate(R.layout.form_list_item_layout,
                        null, false);
                LinearLayout layoutItem = tmpView
                        .findViewById(R.id.form_list_item_layout);
                LinearLayout mainLayoutItem = tmpView.findViewById(R.id.form_list_view_item_layout);
                TextView formName = tmpView.findViewById(R.id.form_name);
                ImageView formAddImg = tmpView.findViewById(R.id.form_add_img);
                formName.setTypeface(type);
                formAddImg.setVisibility(View.VISIBLE);
                formName.setText(AppParameters.formNameList.get(i));
                List<String> mainTagDetail = new ArrayList<>();
                // The tag order is sequence then name, and NewFormClickListener reads it as
                // index 0 and index 1.
                mainTagDetail.add(AppParameters.formIdList.get(i));
                mainTagDetail.add(AppParameters.formNameList.get(i));
                mainLayoutItem.setTag(mainTagDetail);
                mainLayoutItem.setOnClickListener(new NewFormClickListener(this));
                FormList.formListLayout.addView(layoutItem);
                // Queried with "-1" and this form's id; every cursor row becomes one submission
                // row under the header.
                Cursor cursr = AppParameters.settingsHolder
                        .getGeneratedForms("-1",
                                AppParameters.formIdList.get(i));
                // Month-first is the default; only the culture en-gb, in any letter case, switches
                // to day-first, and hh with a gives a 12-hour clock with an AM/PM marker.
                String dateformat = "MM/dd/yyyy hh:mm a";
                if (AppParameters.settingsHolder.getCulture().equalsIgnoreCase("en-gb")) {
                    dateformat = "dd/MM/yyyy hh:mm a";
                }
                while (cursr.moveToNext()) {
                    tmpView = new View(FormList.activity);
                    vParent = (ViewGroup) tmpView.getParent();
                    if (vParent != null)
                        vParent.removeView(tmpView);

                    tmpView = inflater.inflate(
                            R.layout.form_sub_section_layout, null,
                            false);
                    LinearLayout sublayoutItem = tmpView
                            .findViewById(R.id.forms_sub_section_layout);
                    TextView formSubName = tmpView.findViewById(R.id.sub_form_name);
                    View view = new View(FormList.activity);
                    formSubName.setTypeface(type);
                    // A full-width view 1 pixel high with margins 15, 2, 10 and 2 and a grey fill
                    // serves as the divider added after each submission row.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    params.setMargins(15, 2, 10, 2); // left, top, right,
                    // bottom
                    view.setLayoutParams(params);
                    view.setBackgroundColor(Color.parseColor("#b1b1b1"));
                    // If a column is missing, getColumnIndex returns -1 and getString throws,
                    // which ends the whole rebuild.
                    String uniId = cursr.getString(cursr
                            .getColumnIndex("unique_id"));
                    String submittedDate = cursr.getString(cursr
                            .getColumnIndex("form_submitted_date"));
                    String submittedFormName = cursr.getString(cursr
                            .getColumnIndex("submitted_form_name"));
                    // A null or empty stored name gives the form name, a dash and the time on one
                    // line; a stored name gives that name with the time on a second line.
                    // submittedDate must hold a whole number for parseLong, or the rebuild stops
                    // here.
                    if (submittedFormName == null
                            || submittedFormName.equalsIgnoreCase("")) {
                        formSubName
                                .setText(AppParameters.formNameList
                                        .get(i)
                                        + " - "
                                        + CommonUtils.formatDate(Long
                                        .parseLong(submittedDate),
                                        dateformat));
                    } else {
                        formSubName.setText(submittedFormName
                                + "\n"
                                + CommonUtils.formatDate(Long.parseLong(submittedDate),
                                dateformat));
                    }
                    // Appended after the header, so each form reads as its header followed by
                    // pairs of submission row and divider.
                    FormList.formListLayout.addView(sublayoutItem);
                    FormList.formListLayout.addView(view);
                    // The tag order is seq, unique id, form name, submitted name.
                    // SavedFormClickListener and FormLongClickListener depend on these indices, and
                    // index 3 may be null.
                    List<String> tagInfo = new ArrayList<>();
                    tagInfo.add(AppParameters.formIdList.get(i));
                    tagInfo.add(uniId);
                    tagInfo.add(AppParameters.formNameList.get(i));
                    tagInfo.add(submittedFormName);
                    formSubName.setTag(tagInfo);
                    // Long press passes tag index 1 to FormList.showFormNameUpdatePopup; a tap
                    // reopens the submission.
                    formSubName.setOnLongClickListener(new FormLongClickListener(this));
                    formSubName.setOnClickListener(new SavedFormClickListener(this));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
