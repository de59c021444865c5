/*
 * Starts navigation to the customer by building a google.navigation:q=lat,lon URI from the first
 * two entries of DetailsActivity.custLatLonParts and sending it as an ACTION_VIEW intent. When the
 * array is null, a long no-address toast is shown instead. An array with fewer than two entries,
 * or no app able to handle the URI, ends in the logged catch.
 */
package com.jalvilin;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.jalvilin.worker.Logger;
import com.prisavia.R;

final class NavigateClickListener implements View.OnClickListener{

	final DetailsActivity activity;
	
	NavigateClickListener(final DetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		try {
			if (DetailsActivity.custLatLonParts != null) {
				final String uri = "google.navigation:q=" + DetailsActivity.custLatLonParts[0] + "," + DetailsActivity.custLatLonParts[1];
				final Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
				activity.startActivity(intent);
			} else {
				Toast.makeText(activity, activity.getResources().getString(R.string.no_address), Toast.LENGTH_LONG).show();
			}

		} catch (final Exception e) {
			Logger.logError(DetailsActivity.logTag, "onOptionsItemSelected()", DetailsActivity.analyticsTag, e);
		}
	}
}
