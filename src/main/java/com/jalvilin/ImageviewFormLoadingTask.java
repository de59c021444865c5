/*
 * Fetches forms in the background for the Imageview screen and then routes the user. onPreExecute
 * shows a progress dialog stored in a static field, doInBackground calls FormFetcher.getForms, and
 * onPostExecute dismisses the dialog and reads the form lists in AppParameters. One form opens
 * FormActivity directly, several open FormList, and none or a null list shows a form-unavailable
 * alert. Opening either screen also finishes ImageList and ImageCapture when they are set, and
 * then this activity.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.FormFetcher;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

final class ImageviewFormLoadingTask extends AsyncTask
{
	final Imageview imageview;

	ImageviewFormLoadingTask(final Imageview imageview)
	{
		this.imageview = imageview;
	}

	/**
	 * Returns a fixed marker that onPostExecute ignores. If the fetch fails, the exception is
	 * printed and the Imageview activity is finished from the background thread, and onPostExecute
	 * still runs afterwards.
	 */
	private String loadForms()
	{
        try {
            final FormFetcher formFetcher = new FormFetcher();
            formFetcher.getForms(imageview, "1");
        }
        catch (Exception ex){
            ex.printStackTrace();
            imageview.finish();
        }
		return "executed";
	}

	@Override
	protected final Object doInBackground(final Object... args0)
	{
		return loadForms();
	}

	@Override
	protected final void onPostExecute(final Object object)
	{
		try{
            // Dismisses the dialog that onPreExecute stored in the shared static field.
            Imageview.progressDialog.dismiss();
            if(AppParameters.formNameList!=null) {
                // With exactly one form it opens directly; formIdList, formNameList and formHtmlList
                // must line up at index 0.
                if (AppParameters.formNameList.size() == 1) {
                    final Intent intent = new Intent(imageview.getApplicationContext(), FormActivity.class);
                    intent.putExtra("job", true);
                    // The first id must be numeric: "12" is passed as 12, while a non-numeric id
                    // throws NumberFormatException, which is logged and closes this screen.
                    intent.putExtra("file_seq", Integer.parseInt(AppParameters.formIdList.get(0)));
                    // Besides the intent extra, the chosen form's sequence, name and HTML are
                    // stored in AppParameters; formIdList, formNameList and formHtmlList are all
                    // read at index 0.
                    AppParameters.currentFormSeq = AppParameters.formIdList.get(0);
                    AppParameters.currentFormName = AppParameters.formNameList.get(0);
                    AppParameters.currentFormValue = AppParameters.formHtmlList.get(0);
                    imageview.startActivity(intent);
                    if(ImageList.activity != null)
                        ImageList.activity.finish();
                    if(ImageCapture.activityInstance!=null)
                        ImageCapture.activityInstance.finish();
                    imageview.finish();
                } else if (AppParameters.formNameList.size() > 1) {
                    final Intent intent = new Intent(imageview.getApplicationContext(), FormList.class);
                    intent.putExtra("job", true);
                    imageview.startActivity(intent);
                    if(ImageList.activity != null)
                        ImageList.activity.finish();
                    if(ImageCapture.activityInstance!=null)
                        ImageCapture.activityInstance.finish();
                    imageview.finish();
                } else {
                    // A non-null but empty list leaves every screen open and only shows the alert.
                    imageview.showAlert(App.getAppContext().getResources().getString(R.string.form_is_unavailable), App.getAppContext().getResources().getString(R.string.login_jt_for_forms_msg));
                }
            }else{
                imageview.showAlert(App.getAppContext().getResources().getString(R.string.form_is_unavailable), App.getAppContext().getResources().getString(R.string.login_jt_for_forms_msg));
            }
		}catch (NumberFormatException e){
            Logger.logError("formLoadingTask", "onPostExecute", imageview.logLabel, e);
            imageview.finish();
        }
	}

	@Override
	protected final void onPreExecute()
	{
        try{
		    // Runs on the UI thread before the fetch; a missing string resource is printed and the
		    // task continues without a dialog.
		    Imageview.progressDialog = ProgressDialog.show ( imageview, imageview.getResources().getString(R.string.please_wait_dots), App.getAppContext().getResources().getString(R.string.loading_forms) );
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }
		super.onPreExecute();
	}
}
