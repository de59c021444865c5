/*
 * Runs the signup request as an AsyncTask that shares state with other code through
 * SignupActivity's static progressDialog and profile and through AppParameters.responseMessage and
 * networkError. onPreExecute resets that state and shows a progress dialog. doInBackground sends
 * the request through the fresh profile worker. onPostExecute closes the dialog and chooses a
 * toast or an alert from the shared fields. The value returned in the background is always an
 * empty string and is never read.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.JobTracWorker;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

import java.io.IOException;

/**
 * Sends the signup request off the UI thread; results come back through
 * AppParameters.responseMessage and networkError rather than the return value.
 */
final class CreateUserTask extends AsyncTask<Object, Integer, Object> {
    final SignupActivity activity;

    private CreateUserTask(SignupActivity signupActivity) {
        this.activity = signupActivity;
    }

    /**
     * The byte argument is unused; this constructor only delegates to the private one.
     */
    CreateUserTask(SignupActivity signupActivity, byte b) {
        this(signupActivity);
    }

    /**
     * Returns an empty string whether or not the request throws. An IOException is only logged, so
     * the outcome reaches onPostExecute through AppParameters alone.
     */
    private String createUser() {
        String f;
        try {
            SignupActivity.profile.sendRequest(this.activity, "CustomerSignupPhonewithrul");
            f = "";
        } catch (IOException e) {
            f = "";
            Logger.logError(SignupActivity.logTag, "createUserTask.doInBackground()", this.activity.screenName, e);
        }
        return f;
    }

    protected final Object doInBackground(Object[] objArr) {
        return createUser();
    }

    protected final void onPostExecute(Object obj) {
        try {
            if (SignupActivity.progressDialog != null && SignupActivity.progressDialog.isShowing()) {
                SignupActivity.progressDialog.dismiss();
                SignupActivity.progressDialog = null;
            }
            // A network error takes priority over any message: a short toast is shown and
            // responseMessage is ignored.
            if (AppParameters.networkError) {
                SplashActivity.showToast(App.getAppContext().getResources().getString(R.string.try_again_no_network), 0);
            } else if (AppParameters.responseMessage != null && !AppParameters.responseMessage.equalsIgnoreCase("")) {
                // The success text is matched ignoring case. On success it becomes the alert
                // title, with the email-sent note as the body. Any other message is shown under an
                // error title.
                if (AppParameters.responseMessage.equalsIgnoreCase("User Created Successfully")) {
                    this.activity.showAlert3(AppParameters.responseMessage, App.getAppContext().getResources().getString(R.string.email_sent_to_mail_specified));
                } else {
                    this.activity.showAlert3(App.getAppContext().getResources().getString(R.string.error), AppParameters.responseMessage);
                }
            }
        } catch (Resources.NotFoundException e) {
            Logger.logError(SignupActivity.logTag, "createUserTask.onPostExecute()", this.activity.screenName, e);
        }
    }

    /**
     * Replaces any visible progress dialog, creates a fresh worker and clears responseMessage and
     * networkError, so onPostExecute never reads results left from an earlier request.
     */
    protected final void onPreExecute() {
        try {
            if (SignupActivity.progressDialog != null && SignupActivity.progressDialog.isShowing()) {
                SignupActivity.progressDialog.dismiss();
            }
            SignupActivity.progressDialog = ProgressDialog.show(this.activity, this.activity.getResources().getString(R.string.please_wait_dots), App.getAppContext().getResources().getString(R.string.creating_new_user_with_dots));
            SignupActivity.profile = new JobTracWorker();
            AppParameters.responseMessage = "";
            AppParameters.networkError = false;
            super.onPreExecute();
        } catch (Exception e) {
            try {
                Logger.logError(SignupActivity.logTag, "createUserTask.onPreExecute()", this.activity.screenName, e);
            } catch (Exception e2) {
                Logger.logError(SignupActivity.logTag, "createUserTask.onPreExecute()", this.activity.screenName, e2);
            }
        }
    }
}
