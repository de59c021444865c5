/*
 * Checks the email typed on ForgotPassword and, if it passes, stores it in the shared
 * AppParameters.userText and starts ForgotPasswordTask. A blank or invalid entry only sets an
 * error on the field.
 */
package com.jalvilin;

import android.view.View;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;

final class ForgotPasswordSubmitListener implements View.OnClickListener
{
    final ForgotPassword screen;

    ForgotPasswordSubmitListener(ForgotPassword password)
    {
        screen = password;
    }

    @Override
    public final void onClick(View v)
    {
        try
        {
            // Input is trimmed before every check, so "  " counts as blank and surrounding spaces
            // are not stored.
            if (screen.emailField.getText().toString().trim().equalsIgnoreCase(""))
            {
                screen.emailField.setError("Email can not be left blank");
            }
            else if (!ForgotPassword.isValidEmail(screen.emailField.getText().toString().trim()))
            {
                screen.emailField.setError("Please enter valid email address");
            }
            else
            {
                // The task is given only a context, so the address is passed through this global,
                // which is set before execute.
                AppParameters.userText = screen.emailField.getText().toString().trim();
                new ForgotPasswordTask(screen).execute(App.getAppContext());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
