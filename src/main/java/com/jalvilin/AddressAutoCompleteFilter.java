/*
 * Turns typed text into address suggestions. performFiltering geocodes the constraint into at most
 * five Address objects off the UI thread, and publishResults replaces the adapter's contents with
 * them. convertResultToString gives the text placed in the field when a suggestion is picked. The
 * filter keeps no list of its own: it reads the geocoder from the shared AddressSuggestionAdapter
 * and writes its results back into it.
 */
package com.jalvilin;

import android.location.Address;
import android.widget.Filter;

import com.jalvilin.worker.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class AddressAutoCompleteFilter extends Filter {
  final AddressSuggestionAdapter addressAdapter;

  AddressAutoCompleteFilter(AddressSuggestionAdapter arr) {
    addressAdapter = arr;
  }

  @Override
  public final CharSequence convertResultToString(final Object resultValue) {
    return (resultValue == null) ? ""
                                 : addressAdapter
                                     .formatAddress((Address) resultValue);
  }

  @Override
  protected final FilterResults performFiltering(CharSequence constraint) {
    List<Address> addresses = null;
    if (constraint != null) {
      try {
        addresses = addressAdapter.geocoder.getFromLocationName(constraint.toString(), 5);
      } catch (IOException ex) {
        ex.printStackTrace();
      }
    }

    // A null constraint or a geocoder IOException leaves addresses null. Swapping in an empty list
    // keeps count at 0 and lets publishResults loop over it without a null check.
    if (addresses == null) {
      addresses = new ArrayList<Address>();
    }

    FilterResults filterResults = new FilterResults();
    filterResults.values = addresses;
    filterResults.count = addresses.size();

    return filterResults;
  }

  @Override
  protected final void publishResults(CharSequence src, FilterResults filterResults) {
    try {
      addressAdapter.clear();
      for (Address address : (List<Address>) filterResults.values) {
        addressAdapter.add(address);
      }

      // An empty result invalidates the list rather than reporting a change.
      if (filterResults.count > 0) {
        addressAdapter.notifyDataSetChanged();
      } else {
        addressAdapter.notifyDataSetInvalidated();
      }
    } catch (Exception ex) {
      Logger
          .logError(AddJob.logTag, "getFilter: publishResults", AddJob.logSource,
          ex);
    }
  }
}
