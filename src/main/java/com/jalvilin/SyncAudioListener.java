/*
 * Starts uploading the current job's audio recordings when the button is clicked, with a toast for
 * each outcome. It checks network access first and then counts the audio records for the job. If
 * records remain and the job id passes the numeric check, it resets their sync flags and then
 * starts the playlist upload. Any exception, including a non-numeric job id, is logged with the
 * playlist tags.
 */
package com.jalvilin;

import android.view.View;
import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

/**
 * Synchronizes the job's audio recordings, show message according to the state
 */
final class SyncAudioListener implements View.OnClickListener {

    final PlayList playList;

    SyncAudioListener(PlayList playList) {
        this.playList = playList;
    }

    @Override
    public final void onClick(View view) {
        try {
            //Check the internet
            if (SplashActivity.isInternetAvailable()) {
                //Count of audio records still to be synchronized
                int _mediaCount = AppParameters.settingsHolder.getAudiosForJob(SplashActivity.getJobId()).getCount();
                // A count of 0 means there is nothing to send, so only the "all synchronized"
                // message appears.
                if (_mediaCount == 0) {
                    Toast.makeText(playList,App.getAppContext().getResources().getString(
                            R.string.all_audio_synchronized), Toast.LENGTH_LONG).show();
                } else {
                    // Ids at or below 1360000000 proceed, and larger ones only get the busy
                    // message. An id that is not an int, for example "abc", throws
                    // NumberFormatException, which the catch below logs.
                    if (Integer.parseInt(SplashActivity.getJobId()) <= 1360000000) {
                        Toast.makeText(playList,App.getAppContext().getResources().getString(
                                R.string.synchronizing_all_audios), Toast.LENGTH_LONG).show();
                        //Reset the audio sync flags before uploading
                        AppParameters.settingsHolder.requestAllAudioSync(SplashActivity.getJobId());
                        // The upload is started only after the flags are reset, so the upload sees
                        // every audio record as pending.
                        PlayList.startUpload();
                    } else {
                        Toast.makeText(playList,App.getAppContext().getResources().getString(
                                R.string.server_busy_try_later), Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                Toast.makeText(playList,App.getAppContext().getResources().getString(
                        R.string.no_network), Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex){
            // Exceptions are logged rather than shown, so the user gets no toast in that case.
            Logger.logError(PlayList.TAG, "onClick synchronize", PlayList.logTag, ex);
        }
    }
}
