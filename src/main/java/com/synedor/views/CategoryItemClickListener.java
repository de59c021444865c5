/*
 * Handles a tap on a top-level category row, whose tag holds the name at index 0, the category id
 * at 1 and the parent id at 3. In selection mode it greys the row and records the ids. In every
 * mode it appends the name to the title and loads that category's children.
 */
package com.synedor.views;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.jalvilin.worker.Logger;

import java.util.List;

final class CategoryItemClickListener implements View.OnClickListener {
    CategoryItemClickListener(final CategoryActivity categoryActivity, final TextView textView) {
        activity = categoryActivity;
        view = textView;
    }

    final CategoryActivity activity;
    private final TextView view;

    public void onClick(View v) {
        try {

            if (activity.hasSelection) {
                view.setBackgroundColor(Color.parseColor("#b1b1b1"));
                activity.selectedCategoryId = ((List) v.getTag()).get(1).toString();
                activity.selectedParentId = ((List) v.getTag()).get(3).toString();
            }
            // The name is appended with no separator; from an empty title, "Tools" gives "Tools".
            activity.title = activity.title + ((List) v.getTag()).get(0).toString();
            activity.getChildNodeList(((List) v.getTag()).get(1).toString());
        } catch (Exception e) {
            Logger.logError("CategoryActivity", "getCategoryDetails: category_list_view_item_layout.setOnClickListener", "CategoryActivity", e);
        }
    }
}
