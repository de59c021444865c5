package com.jalvilin.camera;

import android.app.AlertDialog;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.jalvilin.worker.Logger;
import com.prisavia.R;

/**
 * Settings of the fast capture screen, built in code. Turning fast shooting on asks for
 * confirmation first; while it is on, the focus marker setting does not apply and is disabled.
 */
@SuppressWarnings("deprecation")
public class ContShootingPreference extends PreferenceActivity implements Preference.OnPreferenceChangeListener
{
	static final String FAST_SHOOTING_KEY = "cont_shooting_fast";
	static final String FOCUS_MARKER_KEY = "cont_shooting_focus_marker";

	CheckBoxPreference checkBoxPreference;
	Preference dependentPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try{
			super.onCreate(savedInstanceState);
			PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
			checkBoxPreference = new CheckBoxPreference(this);
			checkBoxPreference.setKey(FAST_SHOOTING_KEY);
			checkBoxPreference.setTitle("Fast shooting");
			checkBoxPreference.setSummary("Takes the pictures one after another without focusing");
			checkBoxPreference.setDefaultValue(false);
			checkBoxPreference.setOnPreferenceChangeListener(this);
			screen.addPreference(checkBoxPreference);

			CheckBoxPreference focusMarker = new CheckBoxPreference(this);
			focusMarker.setKey(FOCUS_MARKER_KEY);
			focusMarker.setTitle("Focus marker");
			focusMarker.setSummary("Shows the marker when the camera has focused");
			focusMarker.setDefaultValue(true);
			screen.addPreference(focusMarker);
			dependentPreference = focusMarker;

			setPreferenceScreen(screen);
			dependentPreference.setEnabled(!checkBoxPreference.isChecked());
		}catch(Exception e){
			Logger.logError(ContShooting.logTag, "ContShootingPreference onCreate()", ContShooting.logCategory, e);
		}
	}

	/**
	 * Switching fast shooting off applies at once; switching it on waits for the dialog's OK.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue)
	{
		try{
			if(Boolean.TRUE.equals(newValue)){
				new AlertDialog.Builder(this).setTitle("Fast shooting")
						.setMessage("Pictures taken without focusing may be blurred. Turn fast shooting on?")
						.setPositiveButton(getResources().getString(R.string.ok), new PreferenceConfirmListener(this))
						.setNegativeButton(getResources().getString(R.string.cancel), new DismissDialogListener(this))
						.show();
				return false;
			}
			dependentPreference.setEnabled(true);
		}catch(Exception e){
			Logger.logError(ContShooting.logTag, "onPreferenceChange()", ContShooting.logCategory, e);
		}
		return true;
	}
}
