/*
 * Builds an AlertDialog whose list rows come from the adapter and whose clicks reach the listener
 * through DialogClickListener. The activity, adapter and listener fields must all be set before
 * createDialog is called.
 */
package com.jalvilin.worker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public final class ItemDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    private int dialogId;
    Activity activity;
    ItemClickListener listener;
    DialogItemAdapter adapter;
    
    public final Dialog createDialog(String title) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    	builder.setTitle(title);
    	builder.setAdapter(adapter, new DialogClickListener(this));
    	builder.setInverseBackgroundForced(true);
    	AlertDialog dialog = builder.create();
    	dialog.setOnCancelListener(this);
    	dialog.setOnDismissListener(this);
    	return (Dialog) dialog;
    }
    
    @Override
    public final void onCancel(DialogInterface dialog) {
    	// Cancelling dismisses the dialog through the activity's managed-dialog call with
    	// dialogId, so dialogId must match the id the activity used to show it.
    	this.activity.dismissDialog(this.dialogId);
    }
    
    @Override
    public final void onDismiss(DialogInterface dialog) {
    	
    }
    
}
