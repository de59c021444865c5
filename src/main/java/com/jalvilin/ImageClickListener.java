/*
 * Treats a click as a back press on the ViewGPSData activity, and prints the stack trace if
 * onBackPressed throws.
 */
package com.jalvilin;

import android.view.View;

final class ImageClickListener
  implements View.OnClickListener
{
  final ViewGPSData activity;

  ImageClickListener(ViewGPSData activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    try
    {
      this.activity.onBackPressed();
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
