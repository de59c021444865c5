/*
 * Fetches forms on a background thread, then reloads the static form lists in AppParameters on the
 * UI thread. It routes by how many forms there are: one opens FormActivity for that form, several
 * open FormList, and none or a null list shows an unavailable-forms alert. Both screens are
 * started with the "job" extra set to true.
 */
package com.jalvilin;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.FormFetcher;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

final class QuotationListFormLoadingTask extends AsyncTask
{
    final QuotationList activity;
    
    private QuotationListFormLoadingTask(final QuotationList quotationList)
    {
        super();
        this.activity = quotationList;
    }

    /**
     * The byte parameter is ignored; this constructor only exposes the private one to other
     * classes in the package.
     */
    QuotationListFormLoadingTask(final QuotationList quotationList, final byte unused)
    {
        this(quotationList);
    }
    
    @Override
    protected final Object doInBackground(final Object... params)
    {
        Log.e("formTest", "formLoadingTask doInBackground starting");
        final FormFetcher formFetcher = new FormFetcher();
        // The params passed to execute are not used: the activity serves as the context, and
        // onPostExecute ignores the returned string.
        formFetcher.getForms(this.activity, "1");
        return "executed";
    }

    @Override
    protected final void onPostExecute(final Object result)
    {
        try
        {
            Log.e("formTest", "formLoadingTask onPostExecute starting");
            AppParameters.settingsHolder.loadFormsForDisplay(SplashActivity.getSortOrder());
            Intent intent = null;
            if (AppParameters.formHtmlList != null)
            {
                // With one form, its sequence, name and related values are read at index 0 of
                // three parallel lists, so those lists must be filled in step with formHtmlList.
                if(AppParameters.formHtmlList.size() == 1) {
                    intent = new Intent(activity.getApplicationContext(), FormActivity.class);
                    intent.putExtra("job", true);
                    // A non-numeric id makes parseInt throw before the current-form fields are set
                    // or the screen starts; the catch below logs it and nothing is shown.
                    intent.putExtra("file_seq", Integer.parseInt((String) AppParameters.formIdList.get(0)));
                    AppParameters.currentFormSeq = (String) AppParameters.formIdList.get(0);
                    AppParameters.currentFormValue = (String) AppParameters.formHtmlList.get(0);
                    AppParameters.currentFormName = (String) AppParameters.formNameList.get(0);
                    activity.startActivity(intent);
                }
                else if(AppParameters.formHtmlList.size() > 1){
                    intent = new Intent(activity.getApplicationContext(), FormList.class);
                    intent.putExtra("job", true);
                    activity.startActivity(intent);
                }
                else
                {
                    // A list that is present but empty shows the same alert as a null one.
                    activity.showAlert(App.getAppContext().getResources()
                            .getString(R.string.form_is_unavailable), App.getAppContext().getResources()
                            .getString(R.string.login_jt_for_forms_msg));
                }
            }
            else
            {
                activity.showAlert(App.getAppContext().getResources()
                        .getString(R.string.form_is_unavailable), App.getAppContext().getResources()
                        .getString(R.string.login_jt_for_forms_msg));
            }
        }
        catch (NumberFormatException e)
        {
            // Only NumberFormatException is caught; any other exception leaves onPostExecute
            // uncaught.
            Logger.logError("formLoadingTask", "onPostExecute", "", e);
        }
        
    }
    
    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();

    }
}
