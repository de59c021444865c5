package com.synedor.common;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.jalvilin.worker.Logger;

/**
 * An in-app banner over the top of an activity: create(...), setup(), show(). ToastManager queues
 * the banners of an activity by priority and animates them in and out.
 */
public class NotificationBuilder {

	public static NotificationStyle defaultStyle = new NotificationStyle(3000, 0xFF33B5E5);

	private final Activity activity;
	private final CharSequence text;
	private final NotificationStyle style;
	private View view;
	Animation inAnimation;
	Animation outAnimation;
	int priority;

	private NotificationBuilder(Activity activity, CharSequence text, NotificationStyle style) {
		this.activity = activity;
		this.text = text;
		this.style = style;
	}

	public static NotificationBuilder create(Activity activity, CharSequence text, NotificationStyle style) {
		return new NotificationBuilder(activity, text, style);
	}

	/**
	 * Builds the banner view: the text, white and centred, on the style's background.
	 */
	public void setup() {
		try {
			TextView textView = new TextView(activity);
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
					activity.getResources().getDisplayMetrics());
			textView.setPadding(padding, padding, padding, padding);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(0xFFFFFFFF);
			textView.setBackgroundColor(style.background);
			textView.setText(text);
			view = textView;
		} catch (Exception e) {
			Logger.logError("NotificationBuilder", "setup()", "NotificationBuilder", e);
		}
	}

	public void show() {
		try {
			ToastManager.getInstance(activity).add(this);
		} catch (Exception e) {
			Logger.logError("NotificationBuilder", "show()", "NotificationBuilder", e);
		}
	}

	boolean isShowing() {
		return view != null && view.getParent() != null;
	}

	int getDuration() {
		return style.duration;
	}

	View getView() {
		return view;
	}

	/**
	 * No container of its own: ToastManager adds the banner to the activity content.
	 */
	ViewGroup getContainer() {
		return null;
	}

	ViewGroup.LayoutParams getLayoutParams() {
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	Activity getActivity() {
		return activity;
	}
}
