/*
 * Builds FormList's slide-out menu after the forms are fetched: a new MenuHelper is set up, its
 * header shows the user's first name and the organisation with account id, and its list is bound
 * to a MenuAdapter of the global menu entries. It writes menu, sliderList and formsDialogHelper
 * back onto the FormList, where FormMenuItemClickListener and RefreshClickListener later read
 * them.
 */
package com.jalvilin;

import android.widget.ListView;
import android.widget.TextView;

import com.menu.MenuHelper;
import com.prisavia.R;
import com.synedor.adapters.MenuAdapter;

final class FormListPopulator implements Runnable {
    final FormListLoadTask task;

    FormListPopulator(FormListLoadTask formLoadTask) {
        task = formLoadTask;
    }

    @Override
    public final void run() {

        try {
            task.formList.menu = new MenuHelper(
                    FormList.activity);
            task.formList.menu.setup();
            task.formList.sliderList = (ListView) task.formList.menu
                    .findViewById(R.id.list);
            task.formList.menu
                    .findViewById(R.id.slider_list_layout);

            TextView userName = (TextView) task.formList.menu
                    .findViewById(R.id.user_name_txt);
            TextView orgInfo = (TextView) task.formList.menu
                    .findViewById(R.id.org_info_txt);
            orgInfo.setTypeface(task.formList.typeface);
            userName.setTypeface(task.formList.typeface);
            userName.setText("Hi " + SplashActivity.getFirstName());
            orgInfo.setText(SplashActivity.getOrgName() + " ("
                    + SplashActivity.getAccountId() + ")");
            // Tapping the slider layout toggles the menu through RefreshClickListener.
            task.formList.sliderLayout
                    .setOnClickListener(new RefreshClickListener(this));
            task.formList.sliderList
                    .setOnItemClickListener(task.formList.itemClickListener);

            task.formList.formsDialogHelper = new MenuAdapter(FormList.activity, SplashActivity.getGlobalMessages());
            task.formList.sliderList.setAdapter(task.formList.formsDialogHelper);


        } catch (Exception e) {
            // A failure here leaves the fields assigned so far and a partly configured menu.
            e.printStackTrace();
        }
    }
}
