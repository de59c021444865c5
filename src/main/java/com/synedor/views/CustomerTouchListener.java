/*
 * Hides the soft keyboard of an AddCustomer screen whenever the view it is attached to is touched.
 */
package com.synedor.views;

import android.view.MotionEvent;
import android.view.View;

final class CustomerTouchListener
	implements android.view.View.OnTouchListener
{

	CustomerTouchListener(AddCustomer addcustomer)
	{
		super();
		customer = addcustomer;
	}

	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		AddCustomer.hideSoftKeyboard(customer);
        // Returning false leaves the touch unconsumed, so the view still handles it.
        return false;
	}

	final AddCustomer customer;
}
