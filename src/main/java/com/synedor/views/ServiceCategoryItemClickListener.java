/*
 * Handles a tap on a row in the category list. In selection mode it marks the label gray and
 * records the row's id (tag index 1) and label (index 3). It then appends the row name (index 0)
 * to the header and shows the categories for that id.
 */
package com.synedor.views;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.jalvilin.worker.Logger;

import java.util.List;

final class ServiceCategoryItemClickListener implements View.OnClickListener {

    final ListServiceCategory activity;
    private final TextView label;

    ServiceCategoryItemClickListener(ListServiceCategory activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (activity.highlightSelected) {
                label.setBackgroundColor(Color.parseColor("#b1b1b1"));
                activity.selectedId = ((List) v.getTag()).get(1).toString();
                activity.pendingLabel = ((List) v.getTag()).get(3).toString();
            }
            // The name is appended with no " > " separator, unlike ChildCategoryClickListener.
            activity.headerText += ((List) v.getTag()).get(0).toString();

            activity.showChildCategories(((List) v.getTag()).get(1).toString());

        } catch (Exception e) {
            Logger.logError("ListServiceCategory", "getCategoryDetails", "ListServiceCategory:category_list_view_item_layout onclick", e);
        }
    }
}
