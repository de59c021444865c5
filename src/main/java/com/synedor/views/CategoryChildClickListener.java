/*
 * Handles a tap on a child row of the category picker; the row tag holds the name at 0, the
 * category id at 1 and the parent id at 3. Outside selection mode, a row that categoryExists
 * rejects is returned to the caller as the result and the picker closes. A row it accepts is
 * drilled into by appending its name to the title and loading its children. In selection mode the
 * ids are recorded first.
 */
package com.synedor.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvilin.worker.Logger;

import java.util.List;

final class CategoryChildClickListener implements View.OnClickListener {
    CategoryChildClickListener(final CategoryActivity categoryActivity, final LinearLayout layout, final String str) {
        activity = categoryActivity;
        this.layout = layout;
        fallback = str;
    }

    final CategoryActivity activity;
    private final LinearLayout layout;
    private final String fallback;

    public void onClick(View v) {
        try {

            layout.setBackgroundColor(Color.parseColor("#ffffff"));
            if (activity.hasSelection) {
                activity.selectedCategoryId = ((List) v.getTag()).get(1).toString();
                activity.selectedParentId = ((List) v.getTag()).get(3).toString();
            }
            // The row is taken as the final pick only when categoryExists is false for this id and
            // selection mode is off.
            if (!activity.categoryDb.categoryExists(((List) v.getTag()).get(1).toString(), activity.parentIds) && !activity.hasSelection) {
                // An id of -1 cannot be picked, so the user is asked to add a category first.
                if (((List) v.getTag()).get(1).toString().equalsIgnoreCase("-1")) {
                    activity.showMessagePopup("Error", "Please add Category in order to select");
                } else {
                    Intent categoryListIntent = new Intent();
                    categoryListIntent.putExtra("categoryName", ((List) v.getTag()).get(0).toString());
                    categoryListIntent.putExtra("categoryID", ((List) v.getTag()).get(1).toString());
                    activity.setResult(Activity.RESULT_OK, categoryListIntent);
                    activity.finish();
                }
            } else if (activity.categoryDb.categoryExists(((List) v.getTag()).get(1).toString(), activity.parentIds) || !activity.hasSelection) {
                activity.title = activity.title + " > " + ((List) v.getTag()).get(0).toString();
                activity.getChildNodeList(((List) v.getTag()).get(1).toString());
            } else {
                layout.setBackgroundColor(Color.parseColor("#b1b1b1"));
                activity.getChildNodeList(fallback);
            }
        } catch (Exception e) {
            Logger.logError("CategoryActivity", "getChildNodeList:category_list_view_item_view_layout.click", "CategoryActivity", e);
        }
    }
}
