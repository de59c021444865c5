package com.jalvilin;

import android.view.View;

final class BackClickListener2
  implements View.OnClickListener
{
  final ViewGPSData activity;

  BackClickListener2(ViewGPSData activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Any exception in this handler is printed and swallowed, so the click never crashes the
    // activity.
    try
    {
      // Always throws, so finish() below is never reached.
      ((String)null).toString();
      this.activity.finish();
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
