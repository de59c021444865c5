/*
 * Closes the AddNewProject activity on a click by calling finish, and prints the stack trace if
 * that throws.
 */
package com.jalvilin;

import android.view.View;

final class ProjectBackListener
  implements View.OnClickListener
{
  final AddNewProject project;

  ProjectBackListener(AddNewProject project)
  {
    this.project = project;
  }
  
  @Override
  public final void onClick(View view)
  {
    try
    {
      this.project.finish();
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
