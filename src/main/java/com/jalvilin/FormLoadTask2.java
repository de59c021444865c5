package com.jalvilin;

import android.os.AsyncTask;

import com.jalvilin.worker.Logger;

/**
 * The background step only posts FormListPopulator to the UI thread, so the real work runs on the
 * main thread.
 */
final class FormLoadTask2 extends AsyncTask {
    final FormList formList;

    FormLoadTask2(FormList formList) {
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
        // Nothing to do; the UI is built on the main thread in loadForms()
    }

    private String loadForms() {

        try {
            // runOnUiThread returns at once, so the empty result does not mean the menu is built.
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
