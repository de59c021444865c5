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
      // The eight suggestion lists and items share the same index, so they must keep the same
      // length and order. An out-of-range which throws partway and leaves the earlier fields
      // already updated.
      AppParameters.selectedAddress = (String)AppParameters.suggestedAddresses.get(which);
      AppParameters.selectedColumn2 = (String)AppParameters.suggestionColumn2.get(which);
      AppParameters.selectedColumn3 = (String)AppParameters.suggestionColumn3.get(which);
      AppParameters.selectedColumn4 = (String)AppParameters.suggestionColumn4.get(which);
      AppParameters.selectedColumn5 = (String)AppParameters.suggestionColumn5.get(which);
      AppParameters.selectedColumn6 = (String)AppParameters.suggestionColumn6.get(which);
      AppParameters.selectedLatitude = (String)AppParameters.suggestedLatitudes.get(which);
      AppParameters.selectedLongitude = (String)AppParameters.suggestedLongitudes.get(which);
      // The text is set last, after the coordinates, so a text watcher reading selectedLatitude
      // and selectedLongitude sees the new values.
      this.customer.addressEdit.setText((CharSequence)this.items.get(which));
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
