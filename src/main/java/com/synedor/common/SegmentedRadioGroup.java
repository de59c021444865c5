/*
 * Styles the buttons of a radio group as one segmented bar, choosing a left, middle or right
 * background by each child's position once inflation is done.
 */
package com.synedor.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.prisavia.R;

public class SegmentedRadioGroup extends RadioGroup{

	 
	public static String TAG = "SegmentedRadioGroup";

	public SegmentedRadioGroup(Context context) {
		super(context);
	}

	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Runs once after XML inflation, so buttons added later keep their own backgrounds. Three
	 * children get left, middle and right; two get left and right with no middle; a single child
	 * gets segment_button; an empty group is left as is.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		try {

			// Get number of buttons in the group
			int count = super.getChildCount();

			if (count > 1) {

				// Left
				super.getChildAt(0).setBackgroundResource(
						R.drawable.segment_radio_left);

				// Middle
				for (int i = 1; i < count - 1; i++)
					super.getChildAt(i).setBackgroundResource(
							R.drawable.segment_radio_middle);

				// Right
				super.getChildAt(count - 1).setBackgroundResource(
						R.drawable.segment_radio_right);
			}

			else if (count == 1)
				super.getChildAt(0).setBackgroundResource(
						R.drawable.segment_button);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
