/*
 * Runs in the background to refresh the customer list screen and then asks the customer controller
 * to fetch clients, using credentials kept in preferences. onPreExecute runs first on the UI
 * thread and calls the activity's getCustomerDetails. doInBackground then starts the refresh and
 * does the fetch on a worker thread. onPostExecute does nothing.
 */
package com.synedor.views;

import android.content.Context;
import android.os.AsyncTask;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.synedor.common.PreferenceHelper;
import com.synedor.data.CustomerController;

final class CustomerAccountSyncTask extends AsyncTask {
    final ListCustomer customer;

    private CustomerAccountSyncTask(ListCustomer customer) {
        this.customer = customer;
    }

    /**
     * The byte argument is ignored; this is the constructor that other classes in the package
     * call.
     */
    CustomerAccountSyncTask(ListCustomer customer, byte unused) {
        this(customer);
    }

    private String syncAccountData() {
        try {
            new CustomerRefreshTask(customer, (byte) 0).execute(new Context[]{App.getAppContext()});

            CustomerController customerController = customer.searchStore;
            String accountId = PreferenceHelper.getValue("accountID");
            String username = PreferenceHelper.getValue("userName");
            String password = PreferenceHelper.getValue("passWord");
            customer.userSession.getAutoFillLastSyncDate();
            // A non-numeric orgID makes parseInt throw, which skips the fetch; the error is
            // printed and logged, and an empty string is still returned.
            int orgId = Integer.parseInt(PreferenceHelper.getValue("orgID"));
            customerController.fetchCustomerClients(accountId, username, password, orgId);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("ListCustomer", "getProjectlistTask: doInBackground",
                    "ListCustomer", e);
        }
        return "";
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return syncAccountData();
    }

    @Override
    protected final void onPostExecute(Object result) {
    }

    @Override
    protected final void onPreExecute() {
        try {

            customer.getCustomerDetails();

            super.onPreExecute();

        } catch (Exception e) {
            Logger.logError("ListCustomer", "loadAllForms, onPreExecute()", "ListCustomer", e);
        }
    }
}
