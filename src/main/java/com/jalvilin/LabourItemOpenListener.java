/*
 * Opens LabourActivity for one labour list row. On click, that row's code, name, price and id are
 * read from the activity's lists, not the adapter's own fields, and stored in shared AppParameters
 * fields before the screen starts. The position is fixed when the adapter creates this listener
 * for the row, so those lists must still hold the same rows at click time.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;

import com.jalvilin.worker.AppParameters;

final class LabourItemOpenListener 
	implements android.view.View.OnClickListener {

	private final int		position;
	final LabourItemAdapter	adapter;

	LabourItemOpenListener(LabourItemAdapter labouritemadapter, int position) {
		adapter = labouritemadapter;
		this.position = position;
	}

	public final void onClick(View view) {
		//item code
		AppParameters.openedItemCode = (String) adapter.activity.itemCodes.get(position);
		//item name
		AppParameters.description = (String) adapter.activity.itemNames.get(position);		
		 //item price
		AppParameters.chargeRate = (String) adapter.activity.unitPrices.get(position);
		//item id
		AppParameters.itemId = (String) adapter.activity.itemIds.get(position);
		
		//Intent to open the LabourActivity screen
		Intent main_screen_intent = new Intent(adapter.activity, LabourActivity.class);
		//start the LabourActivity	
		adapter.activity.startActivity(main_screen_intent);
	}

}
