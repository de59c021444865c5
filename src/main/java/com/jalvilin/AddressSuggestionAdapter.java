package com.jalvilin;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.jalvilin.worker.AppParameters;

/**
 * Handles the autocomplete address field suggestions
 */
final class AddressSuggestionAdapter extends ArrayAdapter
        implements Filterable {

    final AddJob job;

    /*
     * Builds the addresses
     */
    private StringBuilder addressBuilder = new StringBuilder();

    /*
     * Inflates layout
     */
    private LayoutInflater inflater;

    /*
     * Geocoding the position from textual geographic data
     */
    Geocoder geocoder;

    public AddressSuggestionAdapter(AddJob job, Context context) {
        // A resource id of -1 is passed because getView inflates its own row layout.
        super(context, -1);

        this.job = job;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        geocoder = new Geocoder(context);
    }

    /*
     * Formats an address
     */
    String formatAddress(Address address) {
        // The builder is shared and reused, so it is cleared before each address.
        addressBuilder.setLength(0);
        // Each call overwrites the global address fields. Only a pick calls this, so they hold the
        // address picked last.
        AppParameters.addressSubAdminArea = address.getSubAdminArea();
        AppParameters.city = address.getLocality();
        AppParameters.province = address.getAdminArea();
        AppParameters.country = address.getCountryName();
        AppParameters.postalCode = address.getPostalCode();
        AppParameters.textLatVal = String.valueOf(address.getLatitude());
        AppParameters.textLonVal = String.valueOf(address.getLongitude());
        int _maxIndex = address.getMaxAddressLineIndex();
        // Address lines are joined with ", "; a single line, index 0, gets no separator.
        for (int _index = 0; _index <= _maxIndex; _index++) {
            addressBuilder.append(address.getAddressLine(_index));
            if (_index != _maxIndex) {
                addressBuilder.append(", ");
            }
        }
        AppParameters.textAddrVal = addressBuilder.toString();
        return addressBuilder.toString();
    }

    /*
     * Automatching matching addresses as partial addresses are entered in the editable field
     */
    @Override
    public final Filter getFilter() {
        return new AddressAutoCompleteFilter(this);
    }

    /*
     * Link adapter to address field
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView view;
        if (convertView != null) {
            view = (TextView) convertView;
        } else {
            view = (TextView) inflater.inflate(
                    android.R.layout.simple_dropdown_item_1line,
                    parent, false);
        }
        Address address = (Address) getItem(position);
        // Rendering a row only shows its address lines; AppParameters keep the address picked.
        view.setText(joinAddressLines(address));
        // Escape the typed address so it cannot break the XML attributes
        String _escapedAddress = TextUtils.htmlEncode(job.customer_address.getText().toString());
        // This is rebuilt on every row draw, from the coordinates of the last address picked.
        job.landmarkXML="<Landmark  Landmarkname=\""+_escapedAddress
				+"\" Latitude=\""+AppParameters.textLatVal
				+"\" Longitude=\""+AppParameters.textLonVal
				+"\" orgid=\""+AppParameters.settingsHolder.getOrgId()
				+"\" Createdby=\""+AppParameters.settingsHolder.getAuserId()
				+"\" Address=\""+_escapedAddress+"\" />";
        return view;
    }

    /*
     * Returns the address lines joined by ", " without touching AppParameters
     */
    private static String joinAddressLines(Address address) {
        StringBuilder builder = new StringBuilder();
        int _maxIndex = address.getMaxAddressLineIndex();
        for (int _index = 0; _index <= _maxIndex; _index++) {
            builder.append(address.getAddressLine(_index));
            if (_index != _maxIndex) {
                builder.append(", ");
            }
        }
        return builder.toString();
    }
}
