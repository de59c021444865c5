/*
 * Handles a tap on a child row in the category list. The row's tag is a list read by index: 0 is
 * the display name, 1 the category id, and 3 the value kept in pendingLabel. Two things choose the
 * outcome: whether InventoryCategoryController.categoryExists reports the id at the activity's
 * level filter, and whether the activity is in highlightSelected mode. The tap then either redraws
 * the list through showChildCategories, or finishes the activity with the chosen name and id as
 * its result.
 */
package com.synedor.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvilin.worker.Logger;
import com.synedor.data.InventoryCategoryController;

import java.util.List;

final class ChildCategoryClickListener implements View.OnClickListener {

    final ListServiceCategory activity;
    private final LinearLayout layout;
    /**
     * Category key that is shown again when a highlighted row has no match, so the same list is
     * redrawn with the row marked.
     */
    private final String selectedColorKey;

    ChildCategoryClickListener(ListServiceCategory activity, LinearLayout layout, String selectedColorKey) {
        this.activity = activity;
        this.layout = layout;
        this.selectedColorKey = selectedColorKey;
    }

    @Override
    public final void onClick(View view) {
        try {
            // Resets the row to white first, so only the branch below can leave it gray.
            layout.setBackgroundColor(Color.parseColor("#ffffff"));
            if (activity.highlightSelected) {
                activity.selectedId = ((List) view.getTag()).get(1).toString();
                activity.pendingLabel = ((List) view.getTag()).get(3).toString();
            }
            // Entered when the id exists at this level or selection mode is on; otherwise the tap
            // counts as a final pick.
            if (InventoryCategoryController.categoryExists(((List) view.getTag()).get(1).toString(), activity.levelFilter)
                    || activity.highlightSelected) {

                // In selection mode with no match, the row is marked gray and the list for
                // selectedColorKey is redrawn instead of moving down a level.
                if (!InventoryCategoryController.categoryExists(((List) view.getTag()).get(1).toString(), activity.levelFilter)
                        && activity.highlightSelected) {
                    layout.setBackgroundColor(Color.parseColor("#b1b1b1"));
                    activity.showChildCategories(selectedColorKey);
                } else {
                    // Moving down appends " > name" to the header; ParentCategoryClickListener
                    // removes that segment when going back up.
                    activity.headerText += " > " + ((List) view.getTag()).get(0).toString();
                    activity.showChildCategories(((List) view.getTag()).get(1).toString());
                }
            } else {
                // An id of "-1" is not returned as a result; the user is asked to add a category
                // first.
                if (((List) view.getTag()).get(1).toString().equalsIgnoreCase("-1")) {
                    activity.showMessagePopup("Error", "Please add Category in order to select");
                } else {
                    Intent i = new Intent();
                    i.putExtra("categoryName", ((List) view.getTag()).get(0).toString());
                    i.putExtra("categoryID", ((List) view.getTag()).get(1).toString());
                    // The caller gets categoryName and categoryID as extras along with RESULT_OK.
                    activity.setResult(Activity.RESULT_OK, i);
                    activity.finish();
                }
            }
        } catch (Exception e) {
            Logger.logError("ListServiceCategory", "getChildNodeList", "ListServiceCategory", e);
        }
    }
}
