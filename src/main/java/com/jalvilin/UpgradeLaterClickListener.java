/*
 * Dialog click handler that keeps a MainActivity reference; its click body is empty, so the button
 * runs no code of its own.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class UpgradeLaterClickListener implements DialogInterface.OnClickListener
{
final MainActivity activity;

UpgradeLaterClickListener(MainActivity mainAct)
{
	activity = mainAct;
}
@Override
public void onClick(DialogInterface dialog, int which)
{}
}
