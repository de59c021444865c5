/*
 * Starts FormActivity for the tapped row, passing the form sequence as an int, the job mode and,
 * when FormList was opened with extras, an addjob marker. It also records the sequence as the
 * current form and loads its details through settingsHolder before the activity starts.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvilin.worker.AppParameters;

/**
 * Opens the form at the tapped position. The position indexes AppParameters.formIdList directly.
 */
final class FormItemClickListener implements AdapterView.OnItemClickListener {
    final FormList formList;

    FormItemClickListener(FormList formList) {
        this.formList = formList;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int destquestion,
                                  long id) {
        try {

            Intent destScreen = new Intent(formList.getApplicationContext(),
                    FormActivity.class);
            // parseInt throws for a non-numeric id; the catch prints it and no screen opens.
            destScreen.putExtra("file_seq",
                    Integer.parseInt(AppParameters.formIdList
                            .get(destquestion)));
            destScreen.putExtra("job", FormList.jobMode);
            if (formList.getIntent().getExtras() != null) {
                destScreen.putExtra("form_via", "addjob");
            }

            AppParameters.currentFormSeq = AppParameters.formIdList
                    .get(destquestion);
            AppParameters.settingsHolder.loadFormDetails(Integer.parseInt(AppParameters.currentFormSeq));
            formList.startActivity(destScreen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
