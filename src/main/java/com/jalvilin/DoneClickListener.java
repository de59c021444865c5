/*
 * Passes a click on its view to AddNewCustomer.submitCustomer and does nothing else.
 */
package com.jalvilin;

import android.view.View;

final class DoneClickListener
  implements View.OnClickListener
{
  final AddNewCustomer customer;

  DoneClickListener(AddNewCustomer customer)
  {
    this.customer = customer;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.customer.submitCustomer();
  }
}
