/*
 * Rebuilds the forms section of the details screen for the current job. It clears formsLayout and
 * asks settingsHolder for the rows of comma-separated form ids attached to the job, then loads the
 * matching form records. For each form it inflates a header row (name, open/close icon, add icon,
 * saved-form count and a hidden save button) and places it beside a hidden, JavaScript-enabled
 * WebView and several empty containers. These views are handed to separate listener objects that
 * open, toggle and save the form and list its saved copies, so those listeners share the views
 * built here. When the job has no form rows, the layout is hidden and formsText is shown instead.
 */
package com.jalvilin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class FormsUpdater implements Runnable {

	@SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public final void run() {

		try {
			// Starts from a clean state: scrolling is re-enabled and openedFormUniqueId is set to
			// "-1" so no form counts as open, then the old form views are removed.
			DetailsActivity.stickyScrollView.setScrollEnabled(true);
			AppParameters.openedFormUniqueId = "-1";
			DetailsActivity.formsLayout.removeAllViews();
			// Add the forms
			final Cursor cursor = AppParameters.settingsHolder
					.getJobFormIds(SplashActivity.getJobId());
			if (cursor.getCount() != 0) {
				// Each row supplies one comma-separated id list, and every form from every row is
				// appended to the same formsLayout in cursor order.
				while (cursor.moveToNext()) {
					final LayoutInflater inflater = (LayoutInflater) DetailsActivity.currentActivity
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					DetailsActivity.formsLayout.setVisibility(View.VISIBLE);
					DetailsActivity.formsText.setVisibility(View.GONE);
					DetailsActivity.formsTitleLayout
							.setVisibility(View.VISIBLE);
					final String formIds = cursor
							.getString(cursor
									.getColumnIndex("comma_separated_form_ids"));
					Cursor c2 = AppParameters.settingsHolder
							.getFormStoreByIds(formIds);
					if (cursor.getCount() != 0) {
						while (c2.moveToNext()) {
							final View rowView = new View(
									DetailsActivity.currentActivity);
							ViewGroup parent = (ViewGroup) rowView
									.getParent();
							if (parent != null) {
								parent.removeView(rowView);
							}
							// Inflating with a null root and attachToRoot false returns a detached
							// view hierarchy for this form's header.
							final View view = inflater.inflate(
									R.layout.forms_section_layout, null,
									false);
							final LinearLayout formsSectionLayout = (LinearLayout) view
									.findViewById(R.id.forms_section_layout);
							final TextView formName = (TextView) view
									.findViewById(R.id.form_name);
							final Button save = (Button) view
									.findViewById(R.id.save_btn);
							final ImageView openOrClose = (ImageView) view
									.findViewById(R.id.form_open_close_image_view);
							final RelativeLayout formCountLayout = (RelativeLayout) view
									.findViewById(R.id.form_count_layout);
							final TextView formCount = (TextView) view
									.findViewById(R.id.form_count);
							final ImageView formAddImg = (ImageView) view
									.findViewById(R.id.form_add_img);
							// A new form block starts closed: the save button is hidden and the
							// add icon shown.
							save.setVisibility(View.GONE);
							formAddImg.setVisibility(View.VISIBLE);

							LinearLayout details_linerLay = new LinearLayout(
									DetailsActivity.currentActivity);
							details_linerLay.setOrientation(LinearLayout.VERTICAL);

							final WebView k = new WebView(
									DetailsActivity.currentActivity);
							// Before API 18 the clearView call blanks the WebView; from 18 on,
							// loading about:blank does the same.
							if (Build.VERSION.SDK_INT < 18) {
								k.clearView();
							} else {
								k.loadUrl("about:blank");
							}

							k.setMinimumHeight(100);

							// The WebView starts hidden and gets JavaScript enabled, which the
							// javascript: calls made by FormTouchListener rely on.
							k.setVisibility(View.GONE);
							k.getSettings()
									.setJavaScriptEnabled(true);
							// l7 is the vertical column that holds this form's whole block, and it
							// is the view added to formsLayout at the end.
							final LinearLayout l7 = new LinearLayout(
									DetailsActivity.currentActivity);
							final LinearLayout mainKeypadLinearLayout = new LinearLayout(
									DetailsActivity.currentActivity);
							final HorizontalScrollView horizontalLayout = new HorizontalScrollView(
									DetailsActivity.currentActivity);
							l7.setOrientation(LinearLayout.VERTICAL);
							mainKeypadLinearLayout.setOrientation(LinearLayout.VERTICAL);

							final LinearLayout l6 = new LinearLayout(
									DetailsActivity.currentActivity);
							l6.setOrientation(LinearLayout.HORIZONTAL);

							final LinearLayout.LayoutParams convertViewContentLayoutParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);

							convertViewContentLayoutParams.setMargins(10, 10, 10, 10);

							// NAME and _ID come from the form store row. The id names the HTML
							// file, fills the view tags and keys the saved-form query.
							final String name = c2
									.getString(c2
											.getColumnIndex("NAME"));
							final String formId = c2
									.getString(c2
											.getColumnIndex("_ID"));

							formName.setText(name);
							formName.setTextColor(Color.parseColor("#000000"));

							// Form HTML files are stored as form<id>.html under the app's private
							// files/forms directory.
							File formfile = new File(
									DetailsActivity.currentActivity.getFilesDir(), "forms");
							// Example: formId 12 resolves to <files dir>/forms/form12.html.
							final File f = new File(formfile
									+ "/form" + formId
									+ ".html");
							// Both listeners get the same WebView, and the touch listener also
							// gets details_linerLay and l7 so it can detach the details container
							// from this form's column.
							k.getViewTreeObserver().addOnGlobalLayoutListener(new FormsLayoutListener(FormsUpdater.this,k));
							k.setOnTouchListener(new FormTouchListener(FormsUpdater.this,k,details_linerLay,l7));

							// The save button's tag is a two-item list of [formId, name]; the name
							// text, open/close icon, WebView and add icon carry only the form id.
							final List<String> formDetailsList = new ArrayList<String>();
							formDetailsList.add(formId);
							formDetailsList.add(name);
							formName.setTag(formId);
							save.setTag(formDetailsList);
							openOrClose.setTag(formId);
							k.setTag(formId);
							formAddImg.setTag(formId);

							// The add icon, name text and open/close icon each get a listener
							// built from the same WebView, forms directory, icons and details
							// container, so all three act on one shared set of views.
							formAddImg.setOnClickListener(new FormOpenListener(FormsUpdater.this,k,formfile,openOrClose,save,formAddImg,details_linerLay));

							try{
								details_linerLay.setVisibility(View.VISIBLE);
								details_linerLay.removeAllViews();


								final Cursor cursor2 = AppParameters.settingsHolder
										.getGeneratedForms(SplashActivity.getJobId(), formId);
								// The count shown is the number of forms already generated for
								// this job and form id.
								formCount.setText(String.valueOf(cursor2.getCount()));

								final List<String> e= new ArrayList<String>();
								e.add(formId);
								e.add(name);
								formCountLayout.setTag(e);
								// The count layout's listener also gets l6, horizontalLayout,
								// mainKeypadLinearLayout and the inflater to build the list of
								// saved copies.
								formCountLayout.setOnClickListener(new SavedFormsListener(FormsUpdater.this, l6,horizontalLayout, formCount, mainKeypadLinearLayout,inflater,k,formAddImg,save,openOrClose,details_linerLay, l7, formfile));

							}catch(Exception e){
								// A failure here skips only the count and its listener; the save
								// and toggle listeners below are still attached and the block is
								// still added.
								Logger.logError(DetailsActivity.logTag,
										"formsubView ",
										DetailsActivity.analyticsTag, e);
							}

							save.setOnClickListener(new FormSaveListener(FormsUpdater.this,k,save,formAddImg));
							formName.setOnClickListener(new FormNameToggleListener(FormsUpdater.this,k,formfile,openOrClose,save,formAddImg,details_linerLay));

							openOrClose.setOnClickListener(new FormToggleListener(FormsUpdater.this,k,formfile,openOrClose,save,formAddImg,details_linerLay));

							// The order of the children fixes the on-screen order: header,
							// WebView, keypad area, horizontal scroller, then details.
							l7.addView(formsSectionLayout);
							l7.addView(k);
							l7.addView(mainKeypadLinearLayout);
							l7.addView(horizontalLayout);
							l7.addView(details_linerLay);
							DetailsActivity.formsLayout.addView(l7);
						}
					} else {
						DetailsActivity.formsLayout.setVisibility(View.GONE);
						DetailsActivity.formsText.setVisibility(View.VISIBLE);
					}

				}
				cursor.close();

			} else {
				DetailsActivity.formsLayout.setVisibility(View.GONE);
				DetailsActivity.formsText.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			Logger.logError(DetailsActivity.logTag, "UpdatedFormvieFunction ",
					DetailsActivity.analyticsTag, e);
		}
	}
}
