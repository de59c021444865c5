package com.jalvilin;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvilin.worker.Logger;

import java.io.File;

/**
 * Opens a job's signature image in an external viewer; the view tag is the local image path.
 */
final class SignatureClickListener implements View.OnClickListener {
	final DetailsActivity activity;

	SignatureClickListener(final DetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		try {
			final Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(v.getTag().toString())), "image/*");
			activity.startActivity(intent);
		} catch (final Exception e) {
			Logger.logError(DetailsActivity.logTag, "updateSignatureDetails",
					DetailsActivity.analyticsTag, e);
		}
	}
}
