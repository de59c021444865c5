/*
 * Opens DetailsActivity's name-update popup for a saved form entry on long press.
 */
package com.jalvilin;

import android.view.View;

import java.util.List;

final class SavedEntryLongClickListener implements View.OnLongClickListener {

    final SavedFormsListener owner;

    SavedEntryLongClickListener(final SavedFormsListener savedFormsClickListenerref) {
        owner = savedFormsClickListenerref;
    }

    @Override
    public final boolean onLongClick(final View v) {
        // Indices 1 and 4 of the card tag built by SavedFormsListener are the saved entry id and
        // the saved entry name.
        DetailsActivity.showFormNameUpdatePopup(((List<String>) v.getTag()).get(1).toString(),
                ((List<String>) v.getTag()).get(4).toString());
        return false;
    }



}
