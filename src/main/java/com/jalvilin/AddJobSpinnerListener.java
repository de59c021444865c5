/*
 * Receives item-selection events from a spinner on the AddJob screen and keeps a reference to that
 * screen, but both callbacks have empty bodies, so no selection changes anything.
 */
package com.jalvilin;

import android.view.View;
import android.widget.AdapterView;

final class AddJobSpinnerListener implements AdapterView.OnItemSelectedListener{

				final AddJob addJob;
				
				AddJobSpinnerListener(AddJob addJob)
				{
					super();
					this.addJob = addJob;
				}

				@Override 
				public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) 
				{
				}

				@Override 
				public final void onNothingSelected(AdapterView<?> arg0) 
				{
				}

	
}
