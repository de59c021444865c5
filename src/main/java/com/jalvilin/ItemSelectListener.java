/*
 * Handles a pick from the suggested-address list dialog. The chosen index reads the same position
 * from each parallel AppParameters suggestion list and copies it into the current address, street,
 * city, province, country, postal code and coordinate fields. It then shows the chosen item's text
 * in the customer's address box.
 */
package com.jalvilin;

import android.content.DialogInterface;

import com.jalvilin.worker.AppParameters;

import java.util.ArrayList;

final class ItemSelectListener
  implements DialogInterface.OnClickListener
{
  final AddNewCustomer customer;
  private final ArrayList items;
  
  ItemSelectListener(AddNewCustomer customer, ArrayList items)
  {
    this.customer = customer;
    this.items = items;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    try
    {
      // For which = 2, element 2 of every list is copied. A list shorter than that throws; the
      // stack trace is printed, and fields copied before it keep their new values.
      AppParameters.addr_1 = (String)AppParameters.suggestedAddresses.get(which);
      AppParameters.addr_2 = (String)AppParameters.suggestedStreets.get(which);
      AppParameters.city = (String)AppParameters.suggestedCities.get(which);
      AppParameters.province = (String)AppParameters.suggestedStates.get(which);
      AppParameters.country = (String)AppParameters.suggestedCountries.get(which);
      AppParameters.postalCode = (String)AppParameters.suggestedZipCodes.get(which);
      AppParameters.textLatVal = (String)AppParameters.suggestedLatitudes.get(which);
      AppParameters.textLonVal = (String)AppParameters.suggestedLongitudes.get(which);
      // The text is set last, after the coordinates, so a text watcher reading textLatVal
      // and textLonVal sees the new values.
      this.customer.addressEdit.setText((CharSequence)this.items.get(which));
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
