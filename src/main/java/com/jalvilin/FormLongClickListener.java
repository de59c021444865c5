/*
 * Long press passes the unique id at tag index 1 to the rename popup; returning false leaves the
 * event unconsumed.
 */
package com.jalvilin;

import android.view.View;

import java.util.List;

final class FormLongClickListener implements View.OnLongClickListener {
    final FormListBuilder builder;

    FormLongClickListener(FormListBuilder formListBuilder) {
        this.builder = formListBuilder;
    }

    @Override
    public final boolean onLongClick(View view) {
        FormList.showFormNameUpdatePopup(((List<String>) view.getTag()).get(1).toString());
        return false;
    }
}
