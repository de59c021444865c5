/*
 * Handles the form's submit button. It asks the page to check editing, resets the saved form job
 * id to "-1", disables the done button and records this activity as the active form. It then
 * branches on AppParameters.reportFormat. The shift and lunch formats ask for confirmation with
 * their page function. "Assignment" generates the XML only once the assignment has started. Every
 * other format builds a unique key and, when the email field is on, checks the email before
 * calling generateXML. Paths that stop on a warning or a bad email re-enable the done button so
 * the user can try again.
 */
package com.jalvilin;

import android.view.View;
import android.widget.Toast;

import com.jalvilin.worker.AppParameters;

final class FormSubmitClickListener implements android.view.View.OnClickListener {
    final FormActivity activity;

    FormSubmitClickListener(FormActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View arg0)
    {
        try
        {
            FormActivity.webView.loadUrl("javascript:CheckFormEditing()");
        	SplashActivity.saveFormJobId("-1");
            // Disabled so that a second tap cannot submit again while the page is working.
            FormActivity.doneJobLayout.setEnabled(false);
            AppParameters.activeForm = activity;
            // Formats are compared ignoring case, so "shift_start" also matches.
            if(AppParameters.reportFormat.equalsIgnoreCase("Shift_Start"))
            {
            	activity.showConfirmation("Start Shift", "javascript:StartShift()");
            }
            else if(AppParameters.reportFormat.equalsIgnoreCase("Shift_End"))
            {
            	activity.showConfirmation("End Shift" ,"javascript:StartEnd()");
            }
            else if(AppParameters.reportFormat.equalsIgnoreCase("Lunch_Start"))
            {
            	activity.showConfirmation("Start Lunch","javascript:LunchStart()");
            }
            else if(AppParameters.reportFormat.equalsIgnoreCase("Lunch_End"))
            {
            	activity.showConfirmation("End Lunch", "javascript:LunchEnd()");
            }
            else if(AppParameters.reportFormat.equalsIgnoreCase("Assignment"))
            {
            	AppParameters.assignmentStatus = "update";
                // If the assignment has not started, the button is re-enabled and a warning is
                // shown instead of generating XML.
                if(AppParameters.settingsHolder.isAssignmentStarted())
                    FormActivity.webView.loadUrl("javascript:generateXML()");
                else
                {
                	FormActivity.doneJobLayout.setEnabled(true);
                	activity.showAlert2(
                    		"Warning", "Start the Assignment");
                }
            }
            else
            {
                activity.getIntent().getStringExtra("form_via");
                long l = System.currentTimeMillis();
                // The key defaults to the current time in milliseconds, so 1234567890123 becomes
                // "1234567890123". A non-empty formUniqueId replaces it, so an existing form keeps
                // its key.
                AppParameters.formUniqueKey = (new StringBuilder(String.valueOf(l))).toString();
                if (FormActivity.formUniqueId != null && !FormActivity.formUniqueId.equalsIgnoreCase(""))
                    AppParameters.formUniqueKey = FormActivity.formUniqueId;
                // The form XML is generated only once the email check passes; a bad email shows a
                // warning.
                if(AppParameters.emailFieldEnabled.equalsIgnoreCase("True"))
                {
                    // tempText is refreshed here as well, matching what FormEmailTextWatcher
                    // keeps.
                    AppParameters.tempText = activity.emailAutoComplete.getText().toString();
                    String s1 = activity.emailAutoComplete.getText().toString();
                    if(s1.trim().equalsIgnoreCase(""))
                    {
                    	FormActivity.doneJobLayout.setEnabled(true);
                    	Toast.makeText(activity, "Email cannot be blank", 0).show();
                    }
                    else
                    if(!JSInterface.isEmailValid(s1))
                    {
                    	FormActivity.doneJobLayout.setEnabled(true);
                    	Toast.makeText(activity, "invalid email", 0).show();
                    }
                    else
                        FormActivity.webView.loadUrl("javascript:generateXML()");
                }
                else
                    FormActivity.webView.loadUrl("javascript:generateXML()");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
