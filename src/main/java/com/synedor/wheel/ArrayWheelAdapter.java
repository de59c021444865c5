package com.synedor.wheel;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvilin.worker.Logger;

/**
 * The rows of a WheelView: one text row per item. Subclasses style a row in configureTextView and
 * call init() at the end of their constructor.
 */
public class ArrayWheelAdapter {

	protected final Context context;
	private final String[] items;
	private int textColor;
	private int textSize;

	public ArrayWheelAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Sets the default row text: dark grey, 18sp.
	 */
	protected void init() {
		textColor = 0xFF101010;
		textSize = 18;
	}

	public int getItemsCount() {
		return items.length;
	}

	public View getView(int index, View convertView, ViewGroup parent) {
		TextView view = null;
		try {
			view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
			view.setText(items[index]);
			configureTextView(view);
		} catch (Exception e) {
			Logger.logError("ArrayWheelAdapter", "getView()", "ArrayWheelAdapter", e);
		}
		return view;
	}

	protected void configureTextView(TextView view) {
		view.setTextColor(textColor);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		view.setGravity(Gravity.CENTER);
		view.setTypeface(null);
		view.setLines(1);
	}
}
