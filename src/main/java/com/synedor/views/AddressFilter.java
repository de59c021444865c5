/*
 * Turns typed text into address suggestions for AddressAutoCompleteAdapter. performFiltering runs
 * the adapter's geocoder lookup and packs the matches into FilterResults. publishResults then
 * replaces the adapter's contents with that list, and convertResultToString gives the text shown
 * once a suggestion is picked.
 */
package com.synedor.views;

import android.location.Address;
import android.widget.Filter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class AddressFilter extends Filter {
    final AddressAutoCompleteAdapter adapter;

    AddressFilter(AddressAutoCompleteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final CharSequence convertResultToString(Object resultValue) {
        // A null selection yields an empty string; otherwise the adapter's own formatting is used,
        // so the picked text matches how the list shows it.
        return resultValue == null ? "" : adapter.formatAddress((Address) resultValue);
    }

    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        List<Address> addresses = null;

        if (constraint != null) {
            try {
                String locationQuery = constraint.toString();
                // Asks for at most 5 matches; an IOException leaves addresses null.
                addresses = adapter.geocoder.getFromLocationName(locationQuery, 5);
            } catch (IOException ie) {
                // Ignore
            }
        }

        // A null constraint, a caught IOException or a null lookup result all end here as an empty
        // list, so publishResults can iterate without a null check.
        if (addresses == null) {
            addresses = new ArrayList<Address>();
        }

        results.values = addresses;
        results.count = addresses.size();

        return results;
    }

    @Override
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        adapter.clear();
        List<Address> addresses = (List<Address>) results.values;
        for (Address address : addresses) {
            adapter.add(address);
        }
        // With no matches the data set is invalidated rather than reported as changed.
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
