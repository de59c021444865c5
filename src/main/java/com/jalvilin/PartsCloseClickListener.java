/*
 * Closes the parts screen, first deleting the invoice request whose id is stored in
 * AppParameters.recordId when that id is not empty.
 */
package com.jalvilin;

import android.view.View;

import com.jalvilin.worker.AppParameters;

/**
 * Capturing the parts close event view and doing further action.
 *
 */
final class PartsCloseClickListener implements View.OnClickListener {
	final PartsActivity activity;
	
	PartsCloseClickListener(PartsActivity partsActivity) {
		activity = partsActivity;
	}

	public final void onClick(View v) {
		if (AppParameters.recordId.equalsIgnoreCase("")) {
    		activity.finish();
    	} else {
    		// A non-numeric id throws here, before finish is reached.
    		AppParameters.settingsHolder.deleteInvoiceReq(Long.parseLong(AppParameters.recordId));
    		activity.finish();
    	}
	}
}
