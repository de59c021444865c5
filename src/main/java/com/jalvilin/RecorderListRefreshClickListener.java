/*
 * Rebuilds the recorder's utility list on tap: a new EntryListAdapter over the job slider items
 * replaces the old adapter, then the menu is toggled. Any exception is printed.
 */
package com.jalvilin;

import android.view.View;

import com.synedor.adapters.EntryListAdapter;

final class RecorderListRefreshClickListener implements View.OnClickListener {
    final AudioRecorder recorder;

    RecorderListRefreshClickListener(AudioRecorder a) {
        recorder = a;
    }

    @Override
    public final void onClick(View v) {
        try {
            recorder.jobAdapter = new EntryListAdapter(
                    recorder, SplashActivity.getUtilitySliderItems("job"));
            recorder.listView.setAdapter(recorder.jobAdapter);
            recorder.menuController.toggle();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
