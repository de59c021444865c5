/*
 * Dialog button handler that takes no action. The stored UserDetailsActivity is never read, and
 * closing is left to the dialog itself.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class UserLogoutCancelDialogListener implements DialogInterface.OnClickListener {

    final UserDetailsActivity activity;

    UserLogoutCancelDialogListener(UserDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // nothing to do, the dialog closes itself
    }
}
