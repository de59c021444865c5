/*
 * Closes the Help screen by finishing that activity when the view is tapped; an exception from
 * finish is printed rather than passed on.
 */
package com.jalvilin;

import android.view.View;

final class HelpCloseClickListener implements View.OnClickListener {
    final Help help;

    HelpCloseClickListener(Help help) {
        this.help = help;
    }

    @Override
    public final void onClick(View v) {
        try {

            help.finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
