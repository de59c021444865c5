/*
 * Click handler that toggles the slider menu of the UserDetailsActivity it holds. Any exception
 * from toggle() is printed and ignored.
 */
package com.jalvilin;

import android.view.View;

final class UserDetailsButtonListener implements android.view.View.OnClickListener {
    final UserDetailsActivity activity;

    UserDetailsButtonListener(UserDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            activity.sliderHelper.toggle();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
