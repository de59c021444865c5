/*
 * Toggles the customer screen's MenuHelper when the slider is clicked, reaching the helper through
 * the setup task and its refresh task. Any exception is printed and swallowed.
 */
package com.synedor.views;

import android.view.View;

final class CustomerListRefreshListener
  implements View.OnClickListener
{
  final CustomerListSetupTask setupTask;

  CustomerListRefreshListener(CustomerListSetupTask setupTask)
  {
    this.setupTask = setupTask;
  }
  
  @Override
  public final void onClick(View view)
  {
    try
    {
      this.setupTask.refreshTask.customer.syncHelper.toggle();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
