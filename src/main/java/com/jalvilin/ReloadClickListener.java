/*
 * Forwards a reload click to the payment activity's loader by calling toggle. Any exception is
 * printed and the click is otherwise ignored.
 */
package com.jalvilin;

import android.view.View;

/**
 * When reload button clicked, reload through the activity's loader
 */
final class ReloadClickListener implements View.OnClickListener {

    final PaymentActivity activity;

    ReloadClickListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            activity.loader.toggle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
