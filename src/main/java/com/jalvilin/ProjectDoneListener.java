/*
 * Passes a click on its view to AddNewProject.submitProject, without catching anything it throws.
 */
package com.jalvilin;

import android.view.View;

final class ProjectDoneListener
  implements View.OnClickListener
{
  final AddNewProject project;

  ProjectDoneListener(AddNewProject project)
  {
    this.project = project;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.project.submitProject();
  }
}
