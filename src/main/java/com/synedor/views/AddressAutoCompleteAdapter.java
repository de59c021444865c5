/*
 * Supplies address suggestions for the customer form. getFilter hands out an AddressFilter built
 * around this adapter, and each dropdown row shows one Address with its lines joined by commas.
 * formatAddress copies a chosen address into the AddCustomer fields and returns the same joined
 * text. Row views come from the platform's one-line dropdown layout, not from the layout id given
 * to ArrayAdapter.
 */
package com.synedor.views;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

final class AddressAutoCompleteAdapter
  extends ArrayAdapter
  implements Filterable
{
  private LayoutInflater inflater;
  Geocoder geocoder;
  /**
   * Every formatAddress call reuses this builder and clears it first, so text from one call never
   * carries into the next.
   */
  private StringBuilder addressBuilder = new StringBuilder();
  final AddCustomer customer;
  
  public AddressAutoCompleteAdapter(AddCustomer customer, Context context)
  {
    // Passing -1 gives ArrayAdapter no row layout. The getView override inflates its own rows, so
    // ArrayAdapter's default row inflation is never used.
    super(context, -1);
    this.customer = customer;
    this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
    this.geocoder = new Geocoder(context);
  }
  
  // Fills the customer's address fields and returns the address lines joined by ", ".
  final String formatAddress(Address address)
  {
    this.addressBuilder.setLength(0);
    this.customer.cityField.setText(address.getLocality());
    this.customer.stateField.setText(address.getAdminArea());
    this.customer.countryField.setText(address.getCountryName());
    this.customer.postalCodeField.setText(address.getPostalCode());
    // Latitude and longitude are kept in the customer's extra fields as decimal strings, so 12.5
    // is stored as "12.5".
    this.customer.extraFieldThree = String.valueOf(address.getLatitude());
    this.customer.extraFieldFour = String.valueOf(address.getLongitude());
    int maxAddressLineIndex = address.getMaxAddressLineIndex();
    // Line indexes run from 0 to the max index inclusive. With max 2 and lines "A", "B", "C" the
    // result is "A, B, C", with no separator after the last line. An address with no lines has max
    // index -1, so the loop is skipped and the result is "".
    for (int i = 0; i <= maxAddressLineIndex; i++)
    {
      this.addressBuilder.append(address.getAddressLine(i));
      if (i != maxAddressLineIndex) {
        this.addressBuilder.append(", ");
      }
    }
    return this.addressBuilder.toString();
  }
  
  @Override
  public final Filter getFilter()
  {
    return new AddressFilter(this);
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    TextView textView;
    // A recycled row is reused as is. Otherwise a new dropdown item is inflated without being
    // attached to the parent.
    if (convertView != null) {
      textView = (TextView)convertView;
    } else {
      textView = (TextView)this.inflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
    }
    // Rendering a row only shows its address lines; the customer fields are left untouched.
    textView.setText(joinAddressLines((Address)getItem(position)));
    return textView;
  }
  
  // Returns the address lines joined by ", " without touching the customer fields.
  private static String joinAddressLines(Address address)
  {
    StringBuilder builder = new StringBuilder();
    int maxAddressLineIndex = address.getMaxAddressLineIndex();
    for (int i = 0; i <= maxAddressLineIndex; i++)
    {
      builder.append(address.getAddressLine(i));
      if (i != maxAddressLineIndex) {
        builder.append(", ");
      }
    }
    return builder.toString();
  }
}
