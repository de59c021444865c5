/*
 * Raw AsyncTask types mean the empty String from doInBackground reaches onPostExecute as an Object
 * that is ignored.
 */
package com.jalvilin;

import android.os.AsyncTask;

import com.jalvilin.worker.FormFetcher;
import com.jalvilin.worker.Logger;

/**
 * The background step downloads the forms and posts FormListPopulator to the UI thread; once done,
 * the list is rebuilt from the forms stored.
 */
final class FormListLoadTask extends AsyncTask {
    final FormList formList;

    FormListLoadTask(FormList formList) {
        this.formList = formList;
    }


    @Override
    protected final void onPreExecute() {
        try {
            super.onPreExecute();
        } catch (Exception ex) {
            Logger.logError("ListCustomer",
                    "loadAllForms, onPreExecute()", "ListCustomer",
                    ex);
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        try {
            // loadForms runs before loadFormDetails and follows formList.sortOrder, the same field
            // SortToggleClickListener changes.
            FormList.loadForms(formList.sortOrder);
            FormList.loadFormDetails();
        } catch (Exception ex) {
            Logger.logError(FormList.tag, "loadAllForms, onPostExecute()", FormList.logTag, ex);
        }
    }

    private String loadForms() {

        try {
            // A fetch failure is logged and the menu setup is skipped, yet the empty result still
            // lets onPostExecute run its reload.
            new FormFetcher().getForms(formList, "1");
            formList.runOnUiThread(new FormListPopulator(this));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("ListCustomer",
                    "getProjectlistTask: doInBackground", "ListCustomer",
                    e);
        }
        return "";
    }

    @Override
    protected final Object doInBackground(Object... objects) {
        return loadForms();
    }

}
