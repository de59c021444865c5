/*
 * Fetches forms in the background, then picks a screen from how many forms are loaded for display.
 * FormFetcher.getForms runs off the UI thread with the recorder activity as context. onPostExecute
 * reloads the display lists using SplashActivity's sort order. With one form it fills the
 * current-form globals and opens FormActivity directly. With several it opens FormList, and with
 * none or a null list it shows the "form unavailable" dialog on the recorder.
 */
package com.jalvilin;

import android.content.Intent;
import android.os.AsyncTask;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.FormFetcher;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

final class AudioRecorderFormLoadTask extends AsyncTask {
    final AudioRecorder recorder;

    private AudioRecorderFormLoadTask(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    AudioRecorderFormLoadTask(AudioRecorder recorder, byte unused) {
        this(recorder);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        (new FormFetcher()).getForms(recorder, "1");
        // The returned string is not read by onPostExecute.
        return "executed";
    }

    @Override
    protected final void onPostExecute(Object result) {
        try {
            // The lists are rebuilt here on the UI thread, so the count checked below reflects the
            // latest fetch.
            AppParameters.settingsHolder.loadFormsForDisplay(SplashActivity.getSortOrder());
            if (AppParameters.formNameList != null) {
                // With exactly one form, the first entries of formIdList, formNameList and
                // formHtmlList are read as one set, so the three lists must stay index-aligned.
                if (AppParameters.formNameList.size() == 1) {
                    Intent intent = new Intent(recorder.getApplicationContext(), FormActivity.class);
                    intent.putExtra("job", true);
                    // parseInt runs before any current-form global is set. A non-numeric id such
                    // as "abc" therefore leaves those globals unchanged and starts no activity.
                    intent.putExtra("file_seq", Integer.parseInt((String) AppParameters.formIdList.get(0)));
                    AppParameters.currentFormSeq = (String) AppParameters.formIdList.get(0);
                    AppParameters.currentFormName = (String) AppParameters.formNameList.get(0);
                    AppParameters.currentFormValue = (String) AppParameters.formHtmlList.get(0);
                    recorder.startActivity(intent);
                } else if (AppParameters.formNameList.size() > 1) {
                    Intent intent = new Intent(recorder.getApplicationContext(), FormList.class);
                    intent.putExtra("job", true);
                    recorder.startActivity(intent);
                } else {
                    recorder.showDialog(App.getAppContext().getResources().getString(R.string.form_is_unavailable), App.getAppContext().getResources().getString(R.string.login_jt_for_forms_msg));
                }
            } else {
                recorder.showDialog(App.getAppContext().getResources().getString(R.string.form_is_unavailable), App.getAppContext().getResources().getString(R.string.login_jt_for_forms_msg));
            }
        } 
        catch (NumberFormatException numberformatexception) {
            // Only NumberFormatException is caught here; any other exception from this block
            // propagates.
            Logger.logError("formLoadingTask", "onPostExecute", recorder.audioTag, numberformatexception);
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
