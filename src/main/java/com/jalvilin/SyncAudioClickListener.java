/*
 * Handles the audio sync button on the recording screen. Without internet it shows a no-network
 * toast. With internet it counts the current job's audio records and shows an all-synchronized
 * toast when the count is 0. Otherwise it requests sync of all audio for the job and starts the
 * upload, but only for job ids up to the limit tested below; larger ids get a server-busy toast
 * instead.
 */
package com.jalvilin;

import android.view.View;
import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

final class SyncAudioClickListener implements View.OnClickListener {
    final AudioRecorder recorder;

    SyncAudioClickListener(AudioRecorder a) {
        recorder = a;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (SplashActivity.isInternetAvailable()) {
                if (AppParameters.settingsHolder.getAudiosForJob(
                        SplashActivity.getJobId()
                ).getCount() == 0) {
                    Toast.makeText(
                            recorder,
                            App.getAppContext().getResources().
                                    getString(R.string.all_audio_synchronized),
                            Toast.LENGTH_LONG).show();
                } else {
                    // The job id is parsed as an int, so a non-numeric or out-of-range id throws
                    // and is logged by the catch below; for example, id "1200" passes the check
                    // and is synced.
                    if (Integer.parseInt(SplashActivity.getJobId()) <= 1360000000) {
                        Toast.makeText(
                                recorder,
                                App.getAppContext().getResources().
                                        getString(R.string.synchronizing_all_audios),
                                Toast.LENGTH_LONG).show();
                        AppParameters.settingsHolder.requestAllAudioSync(
                                SplashActivity.getJobId());
                        recorder.uploadAudio();
                    }
                    else
                        Toast.makeText(recorder,
                                App.getAppContext().getResources().getString(R.string.server_busy_try_later),
                                Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(
                        recorder,
                        App.getAppContext().getResources().
                                getString(R.string.no_network),
                        Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            Logger.logError(recorder.TAG,
                    "onClick synchronize",
                    recorder.audioTag, e);
        }
    }

}
