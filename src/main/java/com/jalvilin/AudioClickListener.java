package com.jalvilin;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvilin.worker.Logger;

import java.io.File;
import java.util.List;

final class AudioClickListener implements View.OnClickListener {

	final DetailsActivity activity;

	AudioClickListener(final DetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {

		try {

			final String stringId = ((List<?>) v.getTag()).get(1)
					.toString();
			final String localPath = ((List<?>) v.getTag()).get(0)
					.toString();
			// trim() makes an id made only of spaces count as blank too.
			if (stringId.trim().equalsIgnoreCase("")) {
				final Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				final File file = new File(localPath);
				intent.setDataAndType(Uri.fromFile(file), "audio/*");
				activity.startActivity(intent);

			} else {
				activity.displayAudioFromUrl(stringId);
			}

		} catch (final Exception e) {
			Logger.logError(DetailsActivity.logTag, "updateAudioDetails",
					DetailsActivity.analyticsTag, e);
		}
	}
}
