package com.jalvilin;

import android.content.DialogInterface;

import java.util.ArrayList;

final class PriorityPickListener implements android.content.DialogInterface.OnClickListener {
    final AddJob activity;
    private final ArrayList items;

    PriorityPickListener(AddJob addjob, ArrayList arraylist) {
        activity = addjob;
        items = arraylist;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        try {
            // The tapped position indexes items directly, so items must match the dialog entries
            // in order. priority_id keeps that position.
            AddJob.strPr = (String)items.get(i);
            activity.priority.setText((CharSequence)items.get(i));
            activity.priority_id = i;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
