package com.jalvilin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jalvilin.worker.AppParameters;

final class AddressWatcher
  implements TextWatcher
{
  final AddNewCustomer customer;

  AddressWatcher(AddNewCustomer customer)
  {
    this.customer = customer;
  }
  
  @Override
  public final void afterTextChanged(Editable editable)
  {
    try
    {
      // The XML is rebuilt on every edit so landmarkXml always matches the current text. The
      // address is HTML-escaped because it lands in attribute values, so "a & b" becomes "a &amp;
      // b".
      this.customer.landmarkXml = ("<Landmark  Landmarkname=\"" + TextUtils.htmlEncode(this.customer.addressEdit.getText().toString()) + "\" Latitude=\"" + AppParameters.textLatVal + "\" Longitude=\"" + AppParameters.textLonVal + "\" orgid=\"" + AppParameters.settingsHolder.getOrgId() + "\" Createdby=\"" + AppParameters.settingsHolder.getAuserId() + "\" Address=\"" + TextUtils.htmlEncode(this.customer.addressEdit.getText().toString()) + "\" />");
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after) {}
  
  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count) {}
}
