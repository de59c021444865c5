/*
 * Returns the tapped unit of measure to the caller. It reads the name and id at its fixed position
 * from the adapter's parallel lists and puts them as the UnitsOfMeasureName and UnitsOfMeasureId
 * extras. It then sets RESULT_OK and finishes the activity. Any exception, such as a position out
 * of range, is printed and swallowed.
 */
package com.synedor.views;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class ProductUnitsOfMeasureClickListener implements View.OnClickListener {

    final ProductUnitsOfMeasureAdapter adapter;
    private final int position;

    ProductUnitsOfMeasureClickListener(ProductUnitsOfMeasureAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        try {
            Intent i = new Intent();
            i.putExtra("UnitsOfMeasureName", adapter.names.get(position).toString());
            i.putExtra("UnitsOfMeasureId", adapter.ids.get(position).toString());
            adapter.activity.setResult(Activity.RESULT_OK, i);
            adapter.activity.finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
