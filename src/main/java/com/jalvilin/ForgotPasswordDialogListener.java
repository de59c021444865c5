/*
 * Handles a button on a ForgotPassword dialog: the screen closes only when the message given at
 * construction equals "success", ignoring case, and otherwise stays open.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class ForgotPasswordDialogListener implements DialogInterface.OnClickListener
{
    final ForgotPassword screen;
    private final String message;

    ForgotPasswordDialogListener(ForgotPassword password, String s)
    {
        screen = password;
        message = s;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        try
        {
            // A null message throws here and is caught, leaving the screen open.
            if (message.equalsIgnoreCase("success"))
            {
                screen.finish();
            }
        }
        catch (Exception e)
        {
        	try
			{
				e.printStackTrace();
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
        }
    }
}
