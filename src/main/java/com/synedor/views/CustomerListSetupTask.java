/*
 * Builds the side menu of the customer list screen. It creates and sets up a MenuHelper on the
 * active ListCustomer activity, then looks up the list and label views through that helper and
 * fills the greeting and organization labels. It then wires the slider listener, the item listener
 * and a message adapter into the customer object reached through the refresh task. An exception at
 * any step skips the remaining steps and is only printed.
 */
package com.synedor.views;

import android.widget.ListView;
import android.widget.TextView;

import com.jalvilin.SplashActivity;
import com.menu.MenuHelper;
import com.prisavia.R;
import com.synedor.adapters.MenuAdapter;

final class CustomerListSetupTask
  implements Runnable
{
  final CustomerRefreshTask refreshTask;

  CustomerListSetupTask(CustomerRefreshTask refreshTask)
  {
    this.refreshTask = refreshTask;
  }
  
  @Override
  public final void run()
  {
    try
    {
      // The helper must be created and set up first, because every following view lookup goes
      // through it.
      this.refreshTask.customer.syncHelper = new MenuHelper(ListCustomer.activeActivity);
      this.refreshTask.customer.syncHelper.setup();
      this.refreshTask.customer.listView = ((ListView)this.refreshTask.customer.syncHelper.findViewById(R.id.list));
      this.refreshTask.customer.syncHelper.findViewById(R.id.slider_list_layout);
      TextView userNameText = (TextView)this.refreshTask.customer.syncHelper.findViewById(R.id.user_name_txt);
      TextView orgInfoText = (TextView)this.refreshTask.customer.syncHelper.findViewById(R.id.org_info_txt);
      // A first name "X" gives "Hi X". The organization line below puts the account id in
      // parentheses after the name, for example "Org (42)".
      userNameText.setText("Hi " + SplashActivity.getFirstName());
      orgInfoText.setTypeface(this.refreshTask.customer.appTypeface);
      userNameText.setTypeface(this.refreshTask.customer.appTypeface);
      orgInfoText.setText(SplashActivity.getOrgName() + " (" + SplashActivity.getAccountId() + ")");
      // The slider's listener toggles the helper created above, so this wiring has to come after
      // that helper exists.
      this.refreshTask.customer.sliderLayout.setOnClickListener(new CustomerListRefreshListener(this));
      this.refreshTask.customer.listView.setOnItemClickListener(this.refreshTask.customer.itemClickListener);
      // The adapter is built from the global message list, and its rows fill the menu's list view.
      this.refreshTask.customer.rowAdapter = new MenuAdapter(ListCustomer.activeActivity, SplashActivity.getGlobalMessages());
      this.refreshTask.customer.listView.setAdapter(this.refreshTask.customer.rowAdapter);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
