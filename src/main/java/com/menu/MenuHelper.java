package com.menu;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.jalvilin.worker.Logger;
import com.prisavia.R;

/**
 * The left sliding side menu of a screen. setup() attaches the menu layout (list, slider_list_layout,
 * user_name_txt, org_info_txt) into the activity window, so the activity's own findViewById finds its
 * views too; toggle() slides it in or out.
 */
public class MenuHelper {

	/**
	 * Tag of the attached menu view, so a new helper on the same screen replaces the earlier menu.
	 */
	private static final String MENU_TAG = "side_menu";

	private final Activity activity;
	private View menuView;

	public MenuHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Attaches the menu, hidden, over the left 80% of the window.
	 */
	public void setup() {
		try {
			ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
			View old = decor.findViewWithTag(MENU_TAG);
			if (old != null) {
				decor.removeView(old);
			}
			menuView = activity.getLayoutInflater().inflate(R.layout.slider_menu, decor, false);
			menuView.setTag(MENU_TAG);
			menuView.setClickable(true);
			menuView.setVisibility(View.GONE);
			int width = activity.getResources().getDisplayMetrics().widthPixels * 4 / 5;
			decor.addView(menuView, new FrameLayout.LayoutParams(width,
					ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
		} catch (Exception e) {
			Logger.logError("MenuHelper", "setup()", "MenuHelper", e);
		}
	}

	public View findViewById(int id) {
		try {
			return menuView.findViewById(id);
		} catch (Exception e) {
			Logger.logError("MenuHelper", "findViewById()", "MenuHelper", e);
		}
		return null;
	}

	/**
	 * Opens the menu when it is closed and closes it when it is open.
	 */
	public void toggle() {
		try {
			if (isMenuShowing()) {
				menuView.setVisibility(View.GONE);
			} else {
				menuView.bringToFront();
				menuView.setVisibility(View.VISIBLE);
				menuView.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left));
			}
		} catch (Exception e) {
			Logger.logError("MenuHelper", "toggle()", "MenuHelper", e);
		}
	}

	public boolean isMenuShowing() {
		try {
			return menuView != null && menuView.getVisibility() == View.VISIBLE;
		} catch (Exception e) {
			Logger.logError("MenuHelper", "isMenuShowing()", "MenuHelper", e);
		}
		return false;
	}
}
