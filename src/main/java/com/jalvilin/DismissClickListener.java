/*
 * Dialog click handler that keeps a MainActivity reference but does nothing when clicked.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
final MainActivity activity;

DismissClickListener(MainActivity mainAct)
{
	activity = mainAct;
}
@Override
public void onClick(DialogInterface dialog, int which)
{}
}
