/*
 * On each touch of the customer name field, opens the suggestion drop-down, looks up customers
 * matching the typed text, and rebuilds the field's adapter from the result. Names and ids come
 * from the same map and are added in one loop, so drop-down position i matches customerIds at i,
 * which ProductItemClickListener uses to find the chosen id.
 */
package com.synedor.views;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.jalvilin.worker.App;
import com.prisavia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class InvoiceProductTouchListener implements View.OnTouchListener {

    final AddInvoice invoice;

    InvoiceProductTouchListener(AddInvoice invoice) {
        this.invoice = invoice;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // The drop-down opens before the lookup, so on this touch it shows the adapter left by the
        // previous touch.
        invoice.customerNameInput.showDropDown();
        invoice.customerMap = invoice.customerRepo
                .getCustomerMap(invoice.customerNameInput.getText().toString()
                        .trim());
        List<String> customerNames = new ArrayList<String>();
        invoice.customerIds = new ArrayList<Integer>();
        // Each entry adds its name and its id together, which keeps the two lists at equal length
        // and in the same order.
        for (Map.Entry<Integer, String> entry : invoice.customerMap.entrySet()) {
            customerNames.add(entry.getValue());
            invoice.customerIds.add(entry.getKey());
        }
        // When nothing matches, the previous adapter is left on the field.
        if (customerNames.size() != 0) {
            String[] parmName1 = customerNames.toArray(new String[customerNames
                    .size()]);
            invoice.customerAdapter = new ArrayAdapter<>(App.getAppContext(),
                    R.layout.auto_complete_text_view, parmName1);
            invoice.customerAdapter.notifyDataSetChanged();
            invoice.customerNameInput.setAdapter(invoice.customerAdapter);
        }
        // Returning false lets the field still handle the touch itself, for example to take focus
        // and place the cursor.
        return false;
    }
}
