/*
 * Sends the forgot-password request in the background and reports the result. onPreExecute
 * replaces any dialog that is showing, creates a fresh JobTracWorker on the screen and clears the
 * shared response message and completion flag. doInBackground sends the "ForgotPasswordphone"
 * request through that worker. onPostExecute dismisses the dialog and shows either a no-network
 * toast or the screen's message. The screen and AppParameters carry the state between stages,
 * since the returned string is always empty.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.JobTracWorker;
import com.prisavia.R;

import java.io.IOException;

public final class ForgotPasswordTask extends AsyncTask<Context, Integer, String>
{
    final ForgotPassword screen;

    public ForgotPasswordTask(ForgotPassword password)
    {
        screen = password;
    }

    private String requestPasswordReset() {
        try {
            // An IOException is printed and swallowed, so onPostExecute relies on the shared flags
            // to tell the user what happened.
            screen.jobSession.sendRequest(App.getAppContext(), "ForgotPasswordphone");
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected final String doInBackground(Context... params)
    {
        return requestPasswordReset();
    }

    @Override
    protected final void onPostExecute(String result)
    {
        try
        {
            if (screen.progressDialog != null && screen.progressDialog.isShowing())
            {
                screen.progressDialog.dismiss();
                // Clearing the field lets onPreExecute of a later run skip its dismiss.
                screen.progressDialog = null;
            }

            // A failed request shows the network message instead of an earlier request's status.
            if (AppParameters.networkError)
            {
                Toast.makeText(screen, screen.getResources().getString(R.string.try_again_no_network), Toast.LENGTH_LONG).show();
            }
            else
            {
                screen.showMessage(AppParameters.requestResult, AppParameters.responseMessage);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onPreExecute()
    {
        try
        {
            // A dialog left from an earlier run is dismissed before the field is overwritten, so
            // it is not left on screen with no reference to it.
            if (screen.progressDialog != null && screen.progressDialog.isShowing())
            {
                screen.progressDialog.dismiss();
            }

            screen.progressDialog = ProgressDialog.show(screen, screen.getResources()
                    .getString(R.string.please_wait_dots), App.getAppContext().getResources()
                            .getString(R.string.please_wait));
            screen.jobSession = new JobTracWorker();
            // Cleared so that a message from an earlier request is not shown for this one.
            AppParameters.responseMessage = "";
            AppParameters.requestCompleted = false;
            super.onPreExecute();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
