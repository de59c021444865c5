/*
 * Click handler that closes the AddNewCustomer screen it was built with. An exception from
 * finish() is printed and not thrown back to the view.
 */
package com.jalvilin;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener {
    final AddNewCustomer customer;

    FinishClickListener(AddNewCustomer customer) {
        this.customer = customer;
    }

    @Override
    public final void onClick(View v) {
        try {
            customer.finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
