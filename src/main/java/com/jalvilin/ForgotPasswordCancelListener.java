/*
 * Closes the ForgotPassword screen when its cancel view is clicked, printing any error from finish
 * instead of letting it propagate.
 */
package com.jalvilin;

import android.view.View;

final class ForgotPasswordCancelListener implements View.OnClickListener
{
    final ForgotPassword screen;

    ForgotPasswordCancelListener(ForgotPassword password)
    {
        screen = password;
    }

    @Override
    public final void onClick(View v)
    {
        try
        {
            screen.finish();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
