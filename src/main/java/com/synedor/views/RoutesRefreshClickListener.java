/*
 * Toggles the MenuHelper held by the routes list when the slider layout is tapped, reaching it
 * through RoutesViewSetup and its ProjectListUiTask parent.
 */
package com.synedor.views;

import android.view.View;

final class RoutesRefreshClickListener implements View.OnClickListener {

	final RoutesViewSetup parent;
	
	RoutesRefreshClickListener(RoutesViewSetup parent) {
		this.parent = parent;
	}

	@Override public final void onClick(View v) {
		try {
			this.parent.parent.list.sessionManager.toggle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
