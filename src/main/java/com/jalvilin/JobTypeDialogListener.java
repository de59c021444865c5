/*
 * Applies a project picked in a dialog to AddJob. It reloads the project lists, stores the picked
 * name and id in AppParameters, and shows the name in the project field.
 */
package com.jalvilin;

import android.content.DialogInterface;

import com.jalvilin.worker.AppParameters;

final class JobTypeDialogListener implements DialogInterface.OnClickListener {

	final AddJob job;

	JobTypeDialogListener(final AddJob job) {
		this.job =job;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int position) {
		AppParameters.settingsHolder.loadProjects();
		AppParameters.strPName = AppParameters.projectNames.get(position);

		if (position != 0) {
			// The names list starts with an empty entry that has no id
			int index = position;
			// Example: position 3 takes projectNames[3] and projectIds[2].
			AppParameters.strPID = AppParameters.projectIds.get(index - 1);
			job.project.setText(AppParameters.strPName);
		} else {
			// Position 0 clears the choice: the id becomes "-1", and the name and field become
			// empty.
			AppParameters.strPID = "-1";
			AppParameters.strPName = "";
			job.project.setText("");
		}
	}
}
