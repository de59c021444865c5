package com.synedor.wheel;

import android.content.Context;

/**
 * Wheel rows for the numbers minValue to maxValue, both included.
 */
public class NumericWheelAdapter extends ArrayWheelAdapter {

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		super(context, numbers(minValue, maxValue));
		init();
	}

	private static String[] numbers(int minValue, int maxValue) {
		String[] items = new String[Math.max(0, maxValue - minValue + 1)];
		for (int i = 0; i < items.length; i++) {
			items[i] = Integer.toString(minValue + i);
		}
		return items;
	}
}
