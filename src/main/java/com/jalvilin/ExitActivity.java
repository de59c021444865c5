/*
 * Closes itself as soon as it is created, without setting any layout.
 */
package com.jalvilin;

import android.app.Activity;
import android.os.Bundle;

public class ExitActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
