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
            // in order. priorityId keeps that position.
            AddJob.priority = (String)items.get(i);
            activity.priorityText.setText((CharSequence)items.get(i));
            activity.priorityId = i;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
