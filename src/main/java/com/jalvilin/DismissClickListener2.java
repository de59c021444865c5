package com.jalvilin;

import android.content.DialogInterface;

/**
 * No-op button listener; the dialog closes itself after the click.
 */
final class DismissClickListener2 implements DialogInterface.OnClickListener
{
final MainActivity activity;

DismissClickListener2(MainActivity mainAct)
{
	activity = mainAct;
}
@Override
public void onClick(DialogInterface dialog, int which)
{}
}
