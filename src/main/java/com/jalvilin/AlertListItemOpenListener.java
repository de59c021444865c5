/*
 * Opens one alert from the list. The tapped row's colour, id, message and name are copied from the
 * parallel static lists of AlertListviewActivity into static AppParameters fields, and
 * AlertActivity is then started with the row's status in the messageStatus extra.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvilin.worker.AppParameters;

final class AlertListItemOpenListener implements AdapterView.OnItemClickListener {
	
	final AlertListviewActivity alertListviewActivity;
		
	AlertListItemOpenListener(AlertListviewActivity activity) {
		super();
		alertListviewActivity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		try {
			Intent nextScreen;
			// position is shifted by one for the list header
			if(!AlertListviewActivity.alertBgColors.get(position-1).contains("#"))
			{
				// A colour without a # gets one in front, so FF0000 becomes #FF0000. A value that
				// contains # anywhere is used as it is.
				AppParameters.alertBgColor="#"+AlertListviewActivity.alertBgColors.get(position-1);
			}
			else
			{
			AppParameters.alertBgColor=AlertListviewActivity.alertBgColors.get(position-1);
			}
	 	    // All five lists must share the same order and length. The static fields must be set
	 	    // before startActivity; BackPressTask later reads AppParameters.alertId.
	 	    AppParameters.alertId=AlertListviewActivity.alertIds.get(position-1);
	 	    AppParameters.pendingMessageText = AlertListviewActivity.alertMessages.get(position-1);
	 	    AppParameters.alertName=AlertListviewActivity.alertNames.get(position-1);
	 	   String messageStatus=AlertListviewActivity.alertStatuses.get(position-1);
	 	    nextScreen = new Intent(alertListviewActivity,AlertActivity.class);
	 	    nextScreen.putExtra("messageStatus", messageStatus);
	 	   alertListviewActivity.startActivity(nextScreen);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
