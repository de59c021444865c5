/*
 * Opens PartsActivity for one parts list row. On click, that row's code, name, price and id are
 * read from the activity's lists and stored in shared AppParameters fields before the screen
 * starts. The position is fixed when the adapter builds this listener, so those lists must not
 * have changed order since then.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;

import com.jalvilin.worker.AppParameters;

final class PartsItemOpenListener 
	implements android.view.View.OnClickListener {

	private final int position;
	final PartsItemAdapter adapter;

	PartsItemOpenListener(PartsItemAdapter partsitemadapter, int i) {
		adapter = partsitemadapter;
		position = i;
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
		
		//Intent to open the PartsActivity screen
		Intent main_screen_intent = new Intent(adapter.activity, PartsActivity.class);
		//start the PartsActivity	
		adapter.activity.startActivity(main_screen_intent);
	}

}
