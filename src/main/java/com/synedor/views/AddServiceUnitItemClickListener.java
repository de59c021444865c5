/*
 * Sets AddService.unitId when a unit list item is clicked. The id is looked up from the
 * unitsOfMeasure text, not from the position argument.
 */
package com.synedor.views;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class AddServiceUnitItemClickListener implements OnItemClickListener {

    final AddService service;

    AddServiceUnitItemClickListener(final AddService service) {
        this.service = service;
    }

    @Override
    public final void onItemClick(final AdapterView<?> a, final View v,
                                  final int pos, final long id) {
        try {

            // unitNames and unitIds must stay index-aligned. For text with no match, indexOf
            // returns -1, get throws, and unitId is left unchanged.
            service.unitId = (service.unitIds.get(service.unitNames
                    .indexOf(service.unitsOfMeasure.getText().toString().trim())));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
