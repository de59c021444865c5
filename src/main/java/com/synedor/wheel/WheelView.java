package com.synedor.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.jalvilin.worker.Logger;

import java.util.ArrayList;

/**
 * A vertical wheel of items: the current item sits in the middle band with two neighbours above and
 * below. Dragging moves it one item per row height; tapping a neighbour selects it.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private ArrayWheelAdapter adapter;
	private int currentItem;
	private final ArrayList<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final View[] rows = new View[VISIBLE_ITEMS];
	private final Paint bandPaint = new Paint();
	private int itemHeight;
	private float lastY;
	private float dragDistance;

	public WheelView(Context context) {
		super(context);
		bandPaint.setColor(0x3033B5E5);
	}

	public void setViewAdapter(ArrayWheelAdapter adapter) {
		try {
			this.adapter = adapter;
			if (currentItem >= adapter.getItemsCount()) {
				currentItem = Math.max(0, adapter.getItemsCount() - 1);
			}
			requestLayout();
			invalidate();
		} catch (Exception e) {
			Logger.logError("WheelView", "setViewAdapter()", "WheelView", e);
		}
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * Moves to the item (kept within the adapter's range) and tells the listeners when it changed.
	 * The move is drawn at once.
	 */
	public void setCurrentItem(int index, boolean animated) {
		try {
			if (adapter != null) {
				index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
			}
			if (index != currentItem) {
				currentItem = index;
				invalidate();
				for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
					listener.onChanged();
				}
			}
		} catch (Exception e) {
			Logger.logError("WheelView", "setCurrentItem()", "WheelView", e);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getItemHeight() {
		if (itemHeight == 0 && adapter != null && adapter.getItemsCount() > 0) {
			View row = adapter.getView(0, null, null);
			row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			itemHeight = row.getMeasuredHeight();
		}
		return itemHeight > 0 ? itemHeight : 40;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getItemHeight() * VISIBLE_ITEMS);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			int height = getItemHeight();
			int middle = VISIBLE_ITEMS / 2;
			canvas.drawRect(0, middle * height, getWidth(), (middle + 1) * height, bandPaint);
			if (adapter == null) {
				return;
			}
			for (int slot = 0; slot < VISIBLE_ITEMS; slot++) {
				int index = currentItem - middle + slot;
				if (index < 0 || index >= adapter.getItemsCount()) {
					continue;
				}
				View row = adapter.getView(index, rows[slot], null);
				rows[slot] = row;
				row.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
				row.layout(0, 0, getWidth(), height);
				canvas.save();
				canvas.translate(0, slot * height);
				row.draw(canvas);
				canvas.restore();
			}
		} catch (Exception e) {
			Logger.logError("WheelView", "onDraw()", "WheelView", e);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			int height = getItemHeight();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				dragDistance = 0;
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				float delta = event.getY() - lastY;
				dragDistance = Math.max(dragDistance, Math.abs(delta));
				// Dragging down by a row height brings the item above into the middle.
				int steps = (int) (delta / height);
				if (steps != 0) {
					setCurrentItem(currentItem - steps);
					lastY += steps * height;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (dragDistance < height / 2) {
					int slot = (int) (event.getY() / height);
					setCurrentItem(currentItem + slot - VISIBLE_ITEMS / 2);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			Logger.logError("WheelView", "onTouchEvent()", "WheelView", e);
		}
		return true;
	}
}
