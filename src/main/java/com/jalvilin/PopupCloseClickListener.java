/*
 * Closes the error popup by finishing ChangePassword.instance, which takes the dialog with it. The
 * popup field is held but not read.
 */
package com.jalvilin;

import android.view.View;

final class PopupCloseClickListener implements android.view.View.OnClickListener {
    final ErrorPopupRunnable popup;

    PopupCloseClickListener(ErrorPopupRunnable errorpopuprunnable) {
        popup = errorpopuprunnable;
    }

    @Override
    public final void onClick(View view) {
        try {
            ChangePassword.instance.finish();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
