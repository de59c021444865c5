package com.jalvilin;

import android.content.DialogInterface;

import com.jalvilin.worker.Globals;

import java.util.ArrayList;

/**
 * Copies the values at the chosen index from all eight option lists into the selected globals and
 * shows the chosen label.
 */
final class JobSpinnerSelectListener implements android.content.DialogInterface.OnClickListener {
    final AddJob activity;
    private final ArrayList items;

    JobSpinnerSelectListener(AddJob addjob, ArrayList arraylist){
        activity = addjob;
        items = arraylist;
    }

    public final void onClick(DialogInterface dialoginterface, int i){
        try {
            // All eight lists and the item list must hold an entry at every index shown in the
            // dialog; a shorter one throws partway, leaving some globals updated.
            Globals.selectedOption1 = (String)Globals.optionValues1.get(i);
            Globals.selectedOption2 = (String)Globals.optionValues2.get(i);
            Globals.selectedOption3 = (String)Globals.optionValues3.get(i);
            Globals.selectedOption4 = (String)Globals.optionValues4.get(i);
            Globals.selectedOption5 = (String)Globals.optionValues5.get(i);
            Globals.selectedOption6 = (String)Globals.optionValues6.get(i);
            Globals.selectedOption7 = (String)Globals.optionValues7.get(i);
            Globals.selectedOption8 = (String)Globals.optionValues8.get(i);
            activity.selectedText.setText((CharSequence)items.get(i));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
