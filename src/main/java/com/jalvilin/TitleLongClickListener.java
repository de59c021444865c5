/*
 * Opens ViewGPSFile from ViewGPSData on a long press, and returns true to mark the long click as
 * consumed.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;

final class TitleLongClickListener
  implements View.OnLongClickListener
{
  final ViewGPSData activity;

  TitleLongClickListener(ViewGPSData activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final boolean onLongClick(View view)
  {
    this.activity.startActivity(new Intent(this.activity, ViewGPSFile.class));
    return true;
  }
}
