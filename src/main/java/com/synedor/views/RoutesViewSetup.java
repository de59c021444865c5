/*
 * Builds the routes screen's side menu as a Runnable, storing each object it creates on the
 * RoutesList held by its ProjectListUiTask parent. It creates and sets up a MenuHelper, looks
 * every view up through it, and fills the greeting and organisation labels from SplashActivity. It
 * then wires the slider tap and item clicks and attaches a MenuAdapter over the global messages.
 * Any exception stops the remaining steps and is only printed.
 */
package com.synedor.views;

import android.widget.ListView;
import android.widget.TextView;

import com.jalvilin.SplashActivity;
import com.menu.MenuHelper;
import com.prisavia.R;
import com.synedor.adapters.MenuAdapter;

final class RoutesViewSetup implements Runnable {

	final ProjectListUiTask parent;
	
	RoutesViewSetup(ProjectListUiTask parent) {
		this.parent = parent;
	}

	@Override public final void run() {
		try {
			this.parent.list.sessionManager= new MenuHelper(RoutesList.activity);
			this.parent.list.sessionManager.setup();
			this.parent.list.listView=(ListView)this.parent.list.sessionManager.findViewById(R.id.list);
					
			this.parent.list.sessionManager.findViewById(R.id.slider_list_layout);
			TextView usernameTextview_TV=(TextView)this.parent.list.sessionManager.findViewById(R.id.user_name_txt);
			TextView orginfoTextview_TV=(TextView)this.parent.list.sessionManager.findViewById(R.id.org_info_txt);
			usernameTextview_TV.setText("Hi "+ SplashActivity.getFirstName());
			orginfoTextview_TV.setText(SplashActivity.getOrgName()+" ("+SplashActivity.getAccountId()+")");
			
			usernameTextview_TV.setTypeface(this.parent.list.typeface);
			orginfoTextview_TV.setTypeface(this.parent.list.typeface);
			
			// sliderLayout is read, not assigned, here, so it must already be set on the list
			// before this runs.
			this.parent.list.sliderLayout.setOnClickListener(new RoutesRefreshClickListener(this));
			this.parent.list.listView.setOnItemClickListener(this.parent.list.itemClickListener);
			
			this.parent.list.routeListAdapter = new MenuAdapter(RoutesList.activity, SplashActivity.getGlobalMessages());
			this.parent.list.listView.setAdapter(this.parent.list.routeListAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
