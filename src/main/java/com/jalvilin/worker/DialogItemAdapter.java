/*
 * Supplies the rows of an ItemDialog's list, drawing each DialogItem as a single TextView with its
 * icon on the left. The owner field must be set before getView runs, because its activity supplies
 * the resources used for dip conversion. The context and items fields must also be non-null before
 * getCount or getView is called.
 */
package com.jalvilin.worker;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public final class DialogItemAdapter extends BaseAdapter {
    /**
     * Returns dip converted to pixels.
     *
     * @param res The resources of the context.
     * @param dip dip.
     * @return px.
     */
    private static float dipToPx(final Resources res, final int dip) {
	// For example, 15 dip on a screen with density 2.0 gives 30.0 px; callers truncate the result
	// to int.
	return TypedValue.applyDimension(
	    TypedValue.COMPLEX_UNIT_DIP, dip, res.getDisplayMetrics());
    }

    /**
     * Our context.
     */
    private Context context;

    /**
     * List of items.
     */
    private ArrayList items;

    /**
     * Parent.
     */
    ItemDialog owner;

    @Override
    public final int getCount() {
	return this.items.size();
    }

    @Override
    public final Object getItem(final int position) {
	return this.items.get(position);
    }

    @Override
    public final long getItemId(final int position) {
	// The item's own id becomes the adapter's row id, so ids need not match positions.
	final DialogItem item = (DialogItem) this.getItem(position);
	return item.id;
    }

    @Override
    public final View getView(final int position, final View convertView,
	    final ViewGroup parent) {

	final DialogItem item = (DialogItem) this.getItem(position);
	final Resources res = this.owner.activity.getResources();

	final View view;
	final TextView textView;
	// A new TextView is built and styled only when no recycled view is offered. A recycled view is
	// cast back to TextView, so it must be one this method created earlier; only its content is
	// reset below.
	if (convertView == null) {
	    textView = new TextView(context);
	    view = textView;

	    // The values -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the row fills the list's width
	    // and takes its height from its content.
	    final AbsListView.LayoutParams params =
		new AbsListView.LayoutParams(-1, -2);

	    textView.setLayoutParams(params);
	    textView.setPadding((int) dipToPx(res, 15), 0,
		(int) dipToPx(res, 15), 0);
	    textView.setGravity(Gravity.CENTER_VERTICAL);

	    final Resources.Theme theme = context.getTheme();
	    final TypedValue value = new TypedValue();
	    // The large inverse text style is applied only if the theme resolves it; otherwise the
	    // TextView keeps its default appearance.
	    if (theme.resolveAttribute(
		android.R.attr.textAppearanceLargeInverse, value, true)) {
		textView.setTextAppearance(context, value.resourceId);
	    }
	    // The minimum height is given as 65 raw pixels, unlike the padding values, which are
	    // converted from dip.
	    textView.setMinHeight(65);

	    textView.setCompoundDrawablePadding((int) dipToPx(res, 14));
	} else {
	    view = convertView;
	    textView = (TextView) view;
	}

	// Tag, text and icon are set on every call, for new and recycled views alike, so a reused view
	// never keeps a previous row's item.
	textView.setTag(item);
	textView.setText(item.title);
	textView.setCompoundDrawablesWithIntrinsicBounds(
	    item.icon, null, null, null);

	return (View) textView;
    }
}
