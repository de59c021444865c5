/*
 * Offers methods that a web form page calls to fetch form XML, save and submit a filled form, show
 * dialogs and toasts, and report edits. Saving first inserts or updates the per-job form record
 * with the XML and tempText, then inserts or updates a generated-form record keyed by
 * currentFormSeq and formUniqueKey, and finally submits the form. Shared fields in AppParameters
 * carry state from one call to the next: isFormEditted sets retryFlag, and showToast reads and
 * clears it to choose between saving directly and asking for a form name first. Almost every
 * method logs an exception instead of passing it to the page; AjaxCall catches only IOException.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.HttpClientHelper;
import com.jalvilin.worker.JobRequest;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.CommonUtils;
import com.synedor.common.MessageUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class JSInterface{
    String pendingValue;
    public static String logTag = "JSInterface";
    Context context;
    static String errorTag = "formTest";

    /**
     * Dialogs and the camera screen are started with this context, so it must be able to show
     * windows.
     */
    JSInterface(Context paramContext) {
        this.context = paramContext;
    }

    /**
     * Flag 2 is Pattern.CASE_INSENSITIVE, so the top-level part of two or more letters matches either case.
     */
    public static boolean isEmailValid(String paramString) {
        return Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$", 2).matcher(paramString).matches();
    }

    /**
     * Fetches the URL with a GET, reads the whole body as a string and passes it to
     * FormActivity.postResultToUi. Only IOException is caught here; any other exception reaches
     * the caller.
     */
    public void AjaxCall(String paramString) {
        try {
            new HttpClientHelper();
            HttpResponse httpResponse = HttpClientHelper.httpGet(paramString);
            String str = EntityUtils.toString(httpResponse.getEntity());
            FormActivity.postResultToUi(str);
        } catch (IOException e) {
            Logger.logError(logTag, "AjaxCall()", errorTag, e);
        }
    }

    /**
     * Yes is handled by EndAssignmentDialogListener and No by JsNeutralDialogListener.
     */
    public void EndAssignmentPopIt(String paramString1, String paramString2) {
        try {
            new AlertDialog.Builder(this.context).setTitle(paramString1).setMessage(paramString2).setPositiveButton("Yes", new EndAssignmentDialogListener(this)).setNegativeButton("No", new JsNeutralDialogListener(this)).show();
        } catch (Exception e) {
            Logger.logError(logTag, "EndAssignmentPopIt()", errorTag, e);
        }
    }

    /**
     * The per-job form record is always inserted or updated first. The reportFormat branch then
     * decides the rest: Shift_Start and Lunch_Start insert a new generated form and start the
     * shift or break, while Shift_End and Lunch_End update the generated form and end it. Every
     * branch submits the form through JobRequest.
     */
    public void GenerateXML(String paramString) {
        try {
            if (!AppParameters.settingsHolder.jobIdExistsInFormTable(SplashActivity.getJobId()))
                AppParameters.settingsHolder.insertFormData2(SplashActivity.getJobId(), paramString, AppParameters.tempText);
            else
                AppParameters.settingsHolder.updateFormData2(SplashActivity.getJobId(), paramString, AppParameters.tempText);

            if (AppParameters.reportFormat.equalsIgnoreCase("Shift_Start")) {
                // Integer.parseInt throws NumberFormatException when currentFormSeq is not a whole
                // number. The error is then logged, the per-job record above stays saved, and the
                // current activity is not finished.
                AppParameters.settingsHolder.insertGeneratedForm(Integer.parseInt(AppParameters.currentFormSeq), paramString, AppParameters.formUniqueKey, AppParameters.tempText, "", String.valueOf(System.currentTimeMillis()), AppParameters.currentFormName);
                MainActivity.startShift();
                new JobRequest().submitFormData(paramString, AppParameters.tempText, AppParameters.formUniqueKey, AppParameters.currentFormSeq, SplashActivity.getJobId());
            } else if (AppParameters.reportFormat.equalsIgnoreCase("Shift_End")) {
                AppParameters.settingsHolder.updateGeneratedForm(Integer.parseInt(AppParameters.currentFormSeq), paramString, AppParameters.formUniqueKey);
                MainActivity.endShift();
                new JobRequest().submitFormData(paramString, AppParameters.tempText, AppParameters.formUniqueKey, AppParameters.currentFormSeq, SplashActivity.getJobId());
            } else if (AppParameters.reportFormat.equalsIgnoreCase("Lunch_Start")) {
                AppParameters.settingsHolder.insertGeneratedForm(Integer.parseInt(AppParameters.currentFormSeq), paramString, AppParameters.formUniqueKey, AppParameters.tempText, "", String.valueOf(System.currentTimeMillis()), AppParameters.currentFormName);
                MainActivity.startBreak();
                new JobRequest().submitFormData(paramString, AppParameters.tempText, AppParameters.formUniqueKey, AppParameters.currentFormSeq, SplashActivity.getJobId());
            } else if (AppParameters.reportFormat.equalsIgnoreCase("Lunch_End")) {
                AppParameters.settingsHolder.updateGeneratedForm(Integer.parseInt(AppParameters.currentFormSeq), paramString, AppParameters.formUniqueKey);
                MainActivity.endBreak();
                new JobRequest().submitFormData(paramString, AppParameters.tempText, AppParameters.formUniqueKey, AppParameters.currentFormSeq, SplashActivity.getJobId());
            } else {
                // Any other format: the form is inserted when the assignment is started,
                // otherwise updated.
                if (AppParameters.settingsHolder.isAssignmentStarted()) {
                    AppParameters.settingsHolder.insertGeneratedForm(Integer.parseInt(AppParameters.currentFormSeq), paramString, AppParameters.formUniqueKey, AppParameters.tempText, "", String.valueOf(System.currentTimeMillis()), AppParameters.currentFormName);
                    new JobRequest().submitFormData(paramString, AppParameters.tempText, AppParameters.formUniqueKey, AppParameters.currentFormSeq, SplashActivity.getJobId());
                } else {
                    AppParameters.settingsHolder.updateGeneratedForm(Integer.parseInt(AppParameters.currentFormSeq), paramString, AppParameters.formUniqueKey);
                    new JobRequest().submitFormData(paramString, AppParameters.tempText, AppParameters.formUniqueKey, AppParameters.currentFormSeq, SplashActivity.getJobId());
                }
            }
            // Runs only when every earlier step succeeded.
            SplashActivity.finishCurrentActivity();
        } catch (NumberFormatException e) {
            Logger.logError(logTag, "GenerateXML()", errorTag, e);
        } catch (Exception e) {
            Logger.logError(logTag, "GenerateXML()", errorTag, e);
        }
    }

    /**
     * Returns the form XML to load, or "" on failure. An openedFormUniqueId of "-1" means load the job's
     * form by entry id rather than a saved draft.
     */
    public String GeneratedXML() {
        String str = "";
        try {
            // A missing sequence defaults to "-1" before it is passed to getFormXml.
            if (AppParameters.currentFormSeq == null)
                AppParameters.currentFormSeq = "-1";
            if (AppParameters.openedFormUniqueId.equalsIgnoreCase("-1"))
                str = AppParameters.settingsHolder.getFormXml(SplashActivity.getJobId(), AppParameters.currentFormSeq);
            else
                str = AppParameters.settingsHolder.getGeneratedFormXml(AppParameters.openedFormUniqueId);
            // Dismissed only after the lookup returns; an exception in the lookup skips this.
            if (DetailsActivity.progressDialog != null)
                DetailsActivity.progressDialog.dismiss();
        } catch (Exception e) {
            Logger.logError(logTag, "GeneratedXML", errorTag, e);
        }
        return str;
    }

    public void GetSignature(String paramString) {
    }

    public void ShowToastMsg(String paramString) {
        try {
            // Uses the application context, so the toast does not depend on any activity being
            // open.
            MessageUtil.showToast(App.getAppContext(), paramString, 1);
        } catch (Exception e) {
            Logger.logError(logTag, "ShowToastMsg()", errorTag, e);
        }
    }

    public void StartAssignmentPopIt(String paramString1, String paramString2) {
        try {
            // Yes is handled by StartAssignmentDialogListener and No by JsDismissDialogListener.
            new AlertDialog.Builder(this.context).setTitle(paramString1).setMessage(paramString2).setPositiveButton("Yes", new StartAssignmentDialogListener(this)).setNegativeButton("No", new JsDismissDialogListener(this)).show();

            return;
        } catch (Exception localException) {
            Logger.logError(logTag, "StartAssignmentPopIt()", errorTag, localException);
        }
    }

    public void captureImageOpenCamera() {
        try {
            // Starting an activity from a context that is not an Activity needs the new-task flag,
            // which is not set here; the resulting exception would be logged.
            Intent intent = new Intent(this.context, CaptureImageFromJSInterface.class);
            this.context.startActivity(intent);
        } catch (Exception e) {
            Logger.logError(logTag, "captureImageOpenCamera()", errorTag, e);
        }
    }

    public void displayToast(String paramString) {
        try {
            SplashActivity.showToast(paramString, 0);
            return;
        } catch (Exception localException) {
            Logger.logError(logTag, "displayToast()", errorTag, localException);
        }
    }

    public void endAssignment() {
        try {
            // Only opens the confirmation dialog; this method changes no state itself.
            EndAssignmentPopIt("End Assignment", "Are you sure?");
            return;
        } catch (Exception localException) {

            Logger.logError(logTag, "endAssignment()", errorTag, localException);
        }
    }

    /**
     * Builds the form-name popup in the current activity rather than in the stored context.
     * Confirm is handled by FormEntryConfirmListener, which gets the name field, the form XML and
     * the dialog; cancel is handled by FormSelectClickListener. Both listeners are attached after
     * show, and the custom fonts are applied last.
     */
    public void formsubmissionAlertPopup(final String paramString) {
        try {
            LayoutInflater layoutInflater = App.getCurrentActivity().getLayoutInflater();
            View view = layoutInflater.inflate(R.layout.form_name_update_alert_popup, null);

            Button modify = (Button) view.findViewById(R.id.yes_click);
            Button cancel = (Button) view.findViewById(R.id.no_click);

            view.findViewById(R.id.title_txt);
            view.findViewById(R.id.message_txt);
            final EditText modifiedFormName = (EditText) view.findViewById(R.id.updated_form_name_edit_text);

            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.form_name_update_alert_popup_layout);

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(App.getCurrentActivity());

            final AlertDialog dialog = alertDialogBuilder.create();
            dialog.setView(view);
            // A window feature must be requested before the dialog's content is created, so this
            // has to come before show.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets the inflated layout's own background and shape
            // show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.show();

            modify.setOnClickListener(new FormEntryConfirmListener(this, modifiedFormName, paramString, dialog));
            cancel.setOnClickListener(new FormSelectClickListener(this, paramString, dialog));
            CommonUtils.overrideFonts(App.getAppContext(), layout);
        } catch (Exception localException) {
            Logger.logError(logTag, " formsubmissionAlertPopup()", errorTag, localException);
        }
    }

    public String getCurrentTime() {
        try {
            // Gives month-first text in GMT. If formatting fails, the fallback Date.toString uses
            // the device's default time zone and format.
            SimpleDateFormat gmtDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            // getTimeZone returns GMT when it cannot understand an id, so this gives GMT whatever
            // the case of the letters.
            gmtDateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));
            return gmtDateFormat.format(new Date()).toString();
        } catch (Exception e) {
            Logger.logError(logTag, "getCurrentTime", errorTag, e);
        }
        return new Date().toString();
    }

    /**
     * Returns AppParameters.getLoginName as the value this method hands the page.
     */
    public String getLat() {
        return AppParameters.getLoginName();
    }

    public String getLng() {
        Log.d(errorTag,"longitude = "+ AppParameters.getPendingValue());
        // The same value is also written to the debug log under errorTag.
        return AppParameters.getPendingValue();
    }

    public void isFormEditted(boolean Editted) {
        try {
            // Read and cleared by showToast, which submits the form only when this flag is true.
            AppParameters.retryFlag = Editted;
            return;
        } catch (Exception localException) {
            Logger.logError(logTag, "isFormEditted()", errorTag, localException);
        }
    }

    public void scrollenabled(boolean paramBoolean) {
        // Only disabling has an effect; passing true leaves scrolling unchanged.
        if (!paramBoolean)
            try {
                DetailsActivity.stickyScrollView.setScrollEnabled(false);
            } catch (Exception localException) {
                Logger.logError(logTag, "scrollenabled()", errorTag, localException);
            }
    }

    /**
     * When emailFieldEnabled is "False" the form is always saved and submitted; otherwise only when
     * tempText is a non-empty valid email, and an invalid email does nothing.
     */
    public void setForm(final String string) {
        try {
            // Both branches run the same steps. They close the open form screen, insert or update
            // the per-job record, always insert a new generated-form row with the form job id and
            // the current time, and then hand the XML to SubmitFormTask.
            if (AppParameters.emailFieldEnabled.equalsIgnoreCase("False")) {
                if (FormActivity.activity != null)
                    FormActivity.activity.finish();
                if (!AppParameters.settingsHolder.jobIdExistsInFormTable(SplashActivity.getJobId()))
                    AppParameters.settingsHolder.insertFormData2(SplashActivity.getJobId(), string, AppParameters.tempText);
                else
                    AppParameters.settingsHolder.updateFormData2(SplashActivity.getJobId(), string, AppParameters.tempText);
                AppParameters.settingsHolder.insertGeneratedForm(Integer.parseInt(AppParameters.currentFormSeq), string, AppParameters.formUniqueKey, AppParameters.tempText, SplashActivity.getFormJobId(), String.valueOf(System.currentTimeMillis()), AppParameters.currentFormName);

                // The task gets the application context, because the form activity was finished
                // just above.
                new SubmitFormTask(this, string).execute((Context[]) new Context[] {App.getAppContext()});

            } else if ((!AppParameters.tempText.equalsIgnoreCase("")) && (isEmailValid(AppParameters.tempText))) {
                if (FormActivity.activity != null)
                    FormActivity.activity.finish();
                if (!AppParameters.settingsHolder.jobIdExistsInFormTable(SplashActivity.getJobId()))
                    AppParameters.settingsHolder.insertFormData2(SplashActivity.getJobId(), string, AppParameters.tempText);
                else
                    AppParameters.settingsHolder.updateFormData2(SplashActivity.getJobId(), string, AppParameters.tempText);
                AppParameters.settingsHolder.insertGeneratedForm(Integer.parseInt(AppParameters.currentFormSeq), string, AppParameters.formUniqueKey, AppParameters.tempText, SplashActivity.getFormJobId(), String.valueOf(System.currentTimeMillis()), AppParameters.currentFormName);
                new SubmitFormTask(this, string).execute((Context[]) new Context[] {App.getAppContext()});
            }
        } catch (Exception localException1) {
            Logger.logError(logTag, "setForm", errorTag, localException1);
        }
    }

    public void showAlert(String paramString) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setTitle("XML");
            // Not cancelable, so the back key does not close the alert; only OK does.
            builder.setMessage(paramString).setCancelable(false).setPositiveButton("OK", new JsCancelDialogListener(this));
            builder.create().show();
        } catch (Exception e) {
            Logger.logError(logTag, "showAlert()", errorTag, e);
        }
    }

    public void showTime(String paramString) {
    }

    /**
     * Despite its name, this is the save step. It first replaces a null form name and a null
     * tempText with empty strings. If retryFlag is set, it clears the flag and either saves and
     * submits or asks for a name; otherwise it just closes the form screen. For example,
     * isFormEditted(true) followed by this call with openedFormUniqueId "-1" opens the naming
     * popup.
     */
    public void showToast(String paramString) {
        try {
            if (AppParameters.currentFormName == null)
                AppParameters.currentFormName = "";
            if (AppParameters.tempText == null)
                AppParameters.tempText = "";
            if (AppParameters.retryFlag) {
                // Cleared before saving, so a second call without a new edit does not submit the
                // form again.
                AppParameters.retryFlag = false;
                try {
                    // A saved form is submitted directly, a new one asks for a name first
                    if ((AppParameters.openedFormUniqueId != null) && (!AppParameters.openedFormUniqueId.equalsIgnoreCase("-1")))
                        setForm(paramString);
                    else
                        formsubmissionAlertPopup(paramString);
                } catch (Exception e) {
                    Logger.logError(logTag, "showToast()", errorTag, e);
                }
            } else if (FormActivity.activity != null) {
                FormActivity.activity.finish();
            }
        } catch (Exception e) {

            Logger.logError(logTag, "showToast()", errorTag, e);
        }

    }

    public void startAssignment() {
        try {
            // Only opens the confirmation dialog; any failure is logged.
            StartAssignmentPopIt("Start Assignment", "Are you sure?");
        } catch (Exception localException) {
            Logger.logError(logTag, "startAssignment()", errorTag, localException);
        }
    }

}
