/*
 * Rebuilds ImageCapture's menu adapter from a freshly fetched getUtilitySliderItems("job") list,
 * sets it on the list view and then toggles the helper. The adapter is replaced before the toggle,
 * so the menu shows current entries when it changes state.
 */
package com.jalvilin;

import android.view.View;

import com.synedor.adapters.EntryListAdapter;

final class RefreshListClickListener implements View.OnClickListener {
    final ImageCapture imageCapture;

    RefreshListClickListener(ImageCapture imageCapture) {
        this.imageCapture = imageCapture;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.imageCapture.adapter = new EntryListAdapter(this.imageCapture, SplashActivity.getUtilitySliderItems("job"));
            this.imageCapture.imageList.setAdapter(this.imageCapture.adapter);
            this.imageCapture.helper.toggle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
