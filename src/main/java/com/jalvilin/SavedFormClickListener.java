/*
 * Reopens a saved submission from the row tag built by FormListBuilder: the unique id becomes
 * openedFormUniqueId and the submitted name the current form name, and FormActivity starts with
 * the sequence, unique id, job mode and an empty form_name.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;

import com.jalvilin.worker.AppParameters;

import java.util.List;

final class SavedFormClickListener implements View.OnClickListener {
    final FormListBuilder builder;

    SavedFormClickListener(FormListBuilder formListBuilder) {
        this.builder = formListBuilder;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent destScreen12 = null;
            String uniId1 = ((List<String>) view.getTag()).get(1).toString();
            String subFormName = ((List<String>) view.getTag()).get(2).toString();
            // The submitted name may be null when the form was never renamed
            String subSubFormName = ((List<String>) view.getTag()).get(3);
            String fileId1 = ((List<String>) view.getTag()).get(0).toString();
            AppParameters.openedFormUniqueId = uniId1;
            destScreen12 = new Intent(FormList.activity, FormActivity.class);
            AppParameters.currentFormName = subSubFormName;
            destScreen12.putExtra("file_seq", fileId1);
            destScreen12.putExtra("form_name", "");
            destScreen12.putExtra("job", FormList.jobMode);
            destScreen12.putExtra("formUniqueID", uniId1);
            if (FormList.activity.getIntent().getExtras() != null) {
                destScreen12.putExtra("form_via", "addjob");
            }

            AppParameters.currentFormSeq = fileId1;
            // parseInt throws for a non-numeric sequence after openedFormUniqueId, currentFormName
            // and currentFormSeq are already changed; the catch prints it and no screen opens.
            AppParameters.settingsHolder.loadFormDetails(Integer.parseInt(fileId1));
            FormList.activity.startActivity(destScreen12);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
