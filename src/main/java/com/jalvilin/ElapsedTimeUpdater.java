/*
 * Ticks the job timer once a second: each run adds 1000 ms to the shared elapsed total, shows it
 * formatted in jobTimeText, and reposts itself on timerHandler.
 */
package com.jalvilin;

final class ElapsedTimeUpdater implements Runnable {

	final DetailsActivity activity;

	ElapsedTimeUpdater(final DetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			DetailsActivity.elapsedBaseMillis += 1000L;
			DetailsActivity.jobTimeText.setText(String.valueOf(DetailsActivity
					.formatElapsedTime(DetailsActivity.elapsedBaseMillis)));

			// Reposting keeps the tick going; if an earlier step throws, this line is skipped and
			// the ticking stops.
			DetailsActivity.timerHandler.postDelayed(this, 1000L);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
