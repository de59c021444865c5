/*
 * On each touch of the email search field of an InvoiceQuotationEmailActivity, opens its drop-down
 * and rebuilds the suggestion adapter from the session's autoFillEmailIds. Returns false so the
 * touch still reaches the field.
 */
package com.synedor.views;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.jalvilin.worker.App;
import com.prisavia.R;

final class DropDownTouchListener
	implements android.view.View.OnTouchListener
{

	DropDownTouchListener(InvoiceQuotationEmailActivity invoicequotationemailactivity)
	{
		super();
		activity = invoicequotationemailactivity;
	}

	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		// The drop-down is shown before the new adapter is set, so this touch displays whatever
		// adapter was already attached.
		activity.emailSearchField.showDropDown();
		String s[] = (String[])activity.userSession.autoFillEmailIds.toArray(new String[activity.userSession.autoFillEmailIds.size()]);
		activity.suggestionAdapter = new ArrayAdapter(App.getAppContext(), R.layout.auto_complete_text_view, s);
		activity.suggestionAdapter.notifyDataSetChanged();
		activity.emailSearchField.setAdapter(activity.suggestionAdapter);
		return false;
	}

	final InvoiceQuotationEmailActivity activity;
}
