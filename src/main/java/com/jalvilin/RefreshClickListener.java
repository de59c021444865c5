/*
 * Toggles the slide menu of the FormList reached through populator.task.formList; an exception,
 * such as a menu not yet built, is printed.
 */
package com.jalvilin;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final FormListPopulator populator;

    RefreshClickListener(FormListPopulator formListPopulator) {
        this.populator = formListPopulator;
    }

    @Override
    public final void onClick(View v) {
        try {
            populator.task.formList.menu.toggle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
