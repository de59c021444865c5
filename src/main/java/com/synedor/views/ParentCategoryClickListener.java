/*
 * Handles a tap on a parent row to move back up the category list. Its tag list holds the name at
 * 0, the category key to show at 1, the id at 2 and the label at 3.
 */
package com.synedor.views;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

final class ParentCategoryClickListener implements View.OnClickListener {

    final ListServiceCategory activity;
    private final LinearLayout layout;

    ParentCategoryClickListener(ListServiceCategory activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (activity.highlightSelected) {
                // In selection mode the row is marked gray, and its id and label become the
                // pending choice.
                layout.setBackgroundColor(Color.parseColor("#b1b1b1"));
                activity.selectedId = ((List) view.getTag()).get(2).toString();
                activity.pendingLabel = ((List) view.getTag()).get(3).toString();
            }
            // A key of "-2" leaves the header and the list unchanged.
            if (!((List) view.getTag()).get(1).toString().equalsIgnoreCase("-2")) {
                // replaceAll removes every " > name" segment from the header, undoing what
                // ChildCategoryClickListener appended.
                activity.headerText = activity.headerText.replaceAll(" > " + ((List) view.getTag()).get(0).toString(), "");

                if (activity.highlightSelected) {
                    activity.selectedId = ((List) view.getTag()).get(2).toString();
                    activity.pendingLabel = ((List) view.getTag()).get(3).toString();
                }
                activity.showChildCategories(((List) view.getTag()).get(1).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
