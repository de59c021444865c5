/*
 * Opens FormActivity for a tapped form header, taking the sequence and name from the tag at
 * indices 0 and 1 and setting openedFormUniqueId to -1. FormActivity gets the sequence as a string
 * extra, unlike the int passed by FormItemClickListener.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;

import com.jalvilin.worker.AppParameters;

import java.util.List;

final class NewFormClickListener implements View.OnClickListener {
    final FormListBuilder builder;

    NewFormClickListener(FormListBuilder formListBuilder) {
        this.builder = formListBuilder;
    }

    @Override
    public final void onClick(View v) {
        try {
            String fileId = ((List<String>) v.getTag()).get(0).toString();
            String fileName = ((List<String>) v.getTag()).get(1).toString();
            AppParameters.currentFormName = fileName;
            AppParameters.openedFormUniqueId = "-1";
            // Must run before currentFormSeq is overwritten below, or the previous value is lost.
            AppParameters.previousFormSeq = AppParameters.currentFormSeq;
            Intent destScreen = new Intent(FormList.activity, FormActivity.class);
            destScreen.putExtra("file_seq", fileId);
            destScreen.putExtra("form_name", fileName);
            destScreen.putExtra("job", FormList.jobMode);
            if (FormList.activity.getIntent().getExtras() != null) {
                destScreen.putExtra("form_via", "addjob");
            }

            AppParameters.currentFormSeq = fileId;
            AppParameters.settingsHolder.loadFormDetails(Integer.parseInt(AppParameters.currentFormSeq));
            FormList.activity.startActivity(destScreen);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
