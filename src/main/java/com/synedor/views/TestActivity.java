/*
 * Test screen that shows the text stored in the private SharedPreferences file
 * PointsInCircleDetails under the key of the same name, or an empty string if nothing is stored
 * there.
 */
package com.synedor.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.prisavia.R;
import com.menu.MenuHelper;

public class TestActivity extends FragmentActivity {

	public static FragmentActivity activity;
	ListView listView;
	LinearLayout sliderLayout;
	com.synedor.adapters.MenuAdapter routeListAdapter;
	MenuHelper sessionManager;

	AdapterView.OnItemClickListener itemClickListener = new TestActivityItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_layout);
		// Read once in onCreate, so later changes to the stored value appear only in a newly
		// created instance.
		activity = this;
		((TextView) findViewById(R.id.in_out_time)).setText(App.getAppContext().getSharedPreferences("PointsInCircleDetails", Context.MODE_PRIVATE).getString("PointsInCircleDetails", ""));
		sliderLayout = (LinearLayout) findViewById(R.id.slider_img_layout);
	}

}
