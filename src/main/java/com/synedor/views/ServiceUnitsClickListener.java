/*
 * Returns the tapped unit of measure: it reads the name and id at its position from the adapter's
 * parallel lists and sets them as UnitsOfMeasureName and UnitsOfMeasureId with RESULT_OK before
 * finishing. It has no try block, so any exception leaves onClick.
 */
package com.synedor.views;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class ServiceUnitsClickListener implements View.OnClickListener {

    final ServiceUnitsOfMeasureAdapter adapter;
    private final int position;

    ServiceUnitsClickListener(ServiceUnitsOfMeasureAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent();
        i.putExtra("UnitsOfMeasureName", adapter.names.get(position).toString());
        i.putExtra("UnitsOfMeasureId", adapter.ids.get(position).toString());
        adapter.activity.setResult(Activity.RESULT_OK, i);
        adapter.activity.finish();
    }
}
