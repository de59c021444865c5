/*
 * Dialog click handler that keeps a MainActivity reference, but its onClick body is empty, so
 * clicking runs no code of its own.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class CriticalUpdateClickListener implements DialogInterface.OnClickListener
{
final MainActivity activity;

CriticalUpdateClickListener(MainActivity mainAct)
{
	activity = mainAct;
}
@Override
public void onClick(DialogInterface dialog, int which)
{}
}
