/*
 * Handles a tap on a breadcrumb entry of the category picker. The entry's tag is a list: index 0
 * is the name, 1 the id passed to getChildNodeList, 2 the category id and 3 the parent id. In
 * selection mode it greys the entry and records the ids.
 */
package com.synedor.views;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

final class CategoryBreadcrumbClickListener implements View.OnClickListener {
    CategoryBreadcrumbClickListener(final CategoryActivity categoryActivity, final LinearLayout linearLayout) {
        activity = categoryActivity;
        layout = linearLayout;
    }

    final CategoryActivity activity;
    private final LinearLayout layout;

    public void onClick(View v) {
        try {

            if (activity.hasSelection) {
                layout.setBackgroundColor(Color.parseColor("#b1b1b1"));
                activity.selectedCategoryId = ((List) v.getTag()).get(2).toString();
                activity.selectedParentId = ((List) v.getTag()).get(3).toString();
            }
            // An id of -2 skips the navigation, so tapping that entry only updates the selection.
            if (!((List) v.getTag()).get(1).toString().equalsIgnoreCase("-2")) {
                // replaceAll removes every occurrence of " > name", reading it as a regular
                // expression; e.g. title "All > Tools" with name "Tools" becomes "All".
                activity.title = activity.title.replaceAll(" > " + ((List) v.getTag()).get(0).toString(), "");
                if (activity.hasSelection) {
                    activity.selectedCategoryId = ((List) v.getTag()).get(2).toString();
                    activity.selectedParentId = ((List) v.getTag()).get(3).toString();
                }
                activity.getChildNodeList(((List) v.getTag()).get(1).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
