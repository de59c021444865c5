/*
 * Cycles the form list sort through date descending, date ascending and title on each tap, driven
 * by the current label text, then reloads the list, stores the order under orderBy and reloads the
 * form details.
 */
package com.jalvilin;

import android.view.View;


final class SortToggleClickListener implements View.OnClickListener {
    final FormList formList;

    SortToggleClickListener(FormList formList) {
        this.formList = formList;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (formList.sortTypeText.getText().toString()
                    .equalsIgnoreCase("Sorted by Date Descending")) {
                formList.sortOrder = "date_asc";
                formList.sortTypeText.setText("Sorted by Date Ascending");
            } else if (formList.sortTypeText.getText().toString()
                    .equalsIgnoreCase("Sorted by Date Ascending")) {
                formList.sortOrder = "title";
                formList.sortTypeText.setText("Sorted by Title");
            } else {
                // Any other label, including the title one or unexpected text, restarts the cycle
                // at date_desc.
                formList.sortOrder = "date_desc";
                formList.sortTypeText.setText("Sorted by Date Descending");
            }
            FormList.loadForms(formList.sortOrder);
            SplashActivity.saveOrderBy("orderBy", formList.sortOrder);
            FormList.loadFormDetails();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
