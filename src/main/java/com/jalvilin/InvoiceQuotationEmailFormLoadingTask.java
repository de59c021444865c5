/*
 * Background task that fetches forms for the invoice and quotation email screen, then opens the
 * form view that fits how many came back. doInBackground runs FormFetcher.getForms. onPostExecute
 * loads forms for display again and branches on AppParameters.formNameList: exactly one form opens
 * FormActivity directly, more than one opens FormList, and an empty or null list shows an
 * unavailable alert. Both screens are started with the "job" extra set to true.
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

final class InvoiceQuotationEmailFormLoadingTask extends AsyncTask {
    final SendEmailForInvoiceQuotation quotation;

    private InvoiceQuotationEmailFormLoadingTask( SendEmailForInvoiceQuotation quotation ) {
        this.quotation = quotation;
    }

    /**
     * The byte argument is not read; this constructor only exposes the private one inside the
     * package.
     */
    InvoiceQuotationEmailFormLoadingTask( SendEmailForInvoiceQuotation quotation, byte ignored ) {
        this( quotation );
    }

    protected final Object doInBackground( Object... p1 ) {
        Log.e("formTest", "formLoadingTask doInBackground starting");
        // Fills AppParameters.formNameList and the parallel lists formIdList and formHtmlList, which
        // must stay aligned by index.
        new FormFetcher().getForms( quotation, "1" );
        return "executed";
    }

    protected final void onPostExecute( Object obj ) {
        try {
            Log.e("formTest", "formLoadingTask onPostExecute starting");
            // Runs after the fetch has finished and before any of the form lists below are read.
            AppParameters.settingsHolder.loadFormsForDisplay(SplashActivity.getSortOrder());

            if(AppParameters.formNameList!=null)
            {
                if(AppParameters.formNameList.size()==1)
                {
                    Intent i = new Intent(quotation.getApplicationContext(), FormActivity.class);
                    i.putExtra("job", true);
                    // The form id is stored as a string and parsed here; a non-numeric id throws
                    // NumberFormatException, which the catch logs, and no screen opens.
                    i.putExtra("file_seq", Integer.parseInt((String) AppParameters.formIdList.get(0)));

                    // The single form's id, name and HTML are copied into the current-form fields
                    // from index 0 of the three parallel lists.
                    AppParameters.currentFormSeq = (String) AppParameters.formIdList.get(0);
                    AppParameters.currentFormName = (String) AppParameters.formNameList.get(0);
                    AppParameters.currentFormValue = (String) AppParameters.formHtmlList.get(0);

                    quotation.startActivity(i);
                }
                else if(AppParameters.formNameList.size()>1)
                {
                    Intent intent = new Intent(quotation.getApplicationContext(), FormList.class);
                    intent.putExtra("job", true);
                    quotation.startActivity(intent);
                }
                else
                {
                	quotation.showAlert
					(
						App.getAppContext().getResources().getString(R.string.form_is_unavailable),
						App.getAppContext().getResources().getString(R.string.login_jt_for_forms_msg)
					);
                }
            }
            else
            {
            	quotation.showAlert
				(
					App.getAppContext().getResources().getString(R.string.form_is_unavailable),
					App.getAppContext().getResources().getString(R.string.login_jt_for_forms_msg)
				);
            }
        }
        catch(NumberFormatException e)
        {
        	// Only NumberFormatException is caught here; any other exception leaves this method.
        	Logger.logError("formLoadingTask", "onPostExecute", "", e);
        }
        return;
    }

    protected final void onPreExecute() {
        super.onPreExecute();
    }



}
