package com.jalvilin;

import android.view.View;

final class BackClickListener2 implements android.view.View.OnClickListener {
    final ChangePassword passwordActivity;

    BackClickListener2(ChangePassword changepassword) {
        passwordActivity = changepassword;
    }

    @Override
    public final void onClick(View view) {
        try {
            // Goes through the same path as the hardware back button.
            passwordActivity.onBackPressed();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
