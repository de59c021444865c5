/*
 * Binds rows of the job list to the static cursor held on AllJobs. The row count is the cursor's
 * count, and getView moves that cursor to the requested position before reading the project name,
 * priority, description, title, scheduled dates and _id columns. Row views are inflated once and
 * recycled through a ViewHolder kept as the view's tag. Each row's three action layouts are tagged
 * with the cursor position for their click handlers, and the job-status action is clickable only
 * while the owner's scrollPosition is 0.
 */
package com.jalvilin;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

public final class JobListAdapter extends BaseAdapter {
    /**
     * Owning activity: supplies the inflater's context and the scrollPosition read while binding.
     */
    final AllJobs jobs;

    public JobListAdapter(AllJobs jobs) {
        this.jobs = jobs;
    }

    @Override
    public final int getCount() {

        // The row count comes straight from the static AllJobs.cursor, which must be assigned
        // before the list asks for it.
        return AllJobs.cursor.getCount();
    }

    @Override
    public final Object getItem(int i) {

        // Rows are addressed only by cursor position; no item object is exposed here, and
        // getItemId returns 0 for every row.
        return null;

    }

    @Override
    public final long getItemId(int i) {

        return 0;

    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        try {
            // The font is loaded from assets on every call and applied to the row's text views
            // further down.
            Typeface typeface =
                    Typeface.createFromAsset(AllJobs.appContext.getAssets(), "Roboto-Regular.ttf");
            View view = convertView;
            ViewHolder holder;
            // The shared cursor must sit on this row before any column is read, since every
            // getString below reads from its current position.
            AllJobs.cursor.moveToPosition(position);
            // With no recycled view, the layout is inflated and its children looked up once; the
            // holder is attached as the tag only after all lookups and typefaces succeed.
            if (view == null) {
                LayoutInflater layoutInflater = (LayoutInflater) jobs.getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.details_accordion, null);

                try {
                    holder = new ViewHolder(this);
                    holder.panel =
                            view.findViewById(R.id.panel1);
                    holder.jobStatusLayout =
                            view.findViewById(R.id.job_status_layout);
                    holder.navigateLayout =
                            view.findViewById(R.id.navigate_layout);

                    holder.jobDetailLayout =
                            view.findViewById(R.id.job_detail_layout);

                    holder.descText =
                            view.findViewById(R.id.desc_txt);

                    holder.jobStatusText =
                            view.findViewById(R.id.job_status_text);
                    holder.navigateText =
                            view.findViewById(R.id.navigate_text);
                    holder.detailsText =
                            view.findViewById(R.id.details_text);

                    holder.jobStatusImg =
                            view.findViewById(R.id.job_status_img);
                    holder.navigateImg =
                            view.findViewById(R.id.navigate_img);
                    holder.detailsImg =
                            view.findViewById(R.id.details_img);
                    holder.priorityImg =
                            view.findViewById(R.id.priority_img);
                    holder.jobImg =
                            view.findViewById(R.id.job_img);

                    holder.projectNameText =
                            view.findViewById(R.id.project_name_txt);
                    holder.projectNameText.setTypeface(typeface);
                    holder.detailsText.setTypeface(typeface);
                    holder.descText.setTypeface(typeface);
                    holder.jobStatusText.setTypeface(typeface);
                    view.setTag(holder);
                } catch (Exception ex) {
                    // A failure here returns the freshly inflated row without any job data bound
                    // to it.
                    Logger.logError(AllJobs.logTag, "getView()", AllJobs.logSource, ex);
                    return view;
                }
            } else {
                // Recycled rows reuse the holder stored as their tag instead of searching the view
                // tree again.
                holder = (ViewHolder) view.getTag();
            }
            try {
                String projectName = "";
                App.getAppContext().getResources().getString(R.string.no_project_linked);
                // An empty project name is replaced by the no-project-linked text; for example ""
                // shows that resource, while "Site A" is shown as is.
                if (AllJobs.cursor.getString(AllJobs.cursor.getColumnIndex("project_name"))
                        .equalsIgnoreCase(""))
                    projectName = App.getAppContext().getResources().getString(R.string.no_project_linked);
                else
                    projectName = AllJobs.cursor.getString(AllJobs.cursor.getColumnIndex("project_name"));

                String jobPriority = AllJobs.cursor.getString(AllJobs.cursor.getColumnIndex("job_priority"));
                holder.projectNameText.setText(projectName);

                // Action icons and labels are reset on every bind and the panel is hidden, so a
                // recycled row starts collapsed with the default actions.
                holder.jobStatusImg.setImageResource(R.drawable.job_start);

                holder.jobStatusText.setText(App.getAppContext().getResources().getString(R.string.start));
                holder.navigateImg.setImageResource(R.drawable.navigate_new);

                holder.navigateText.setText(App.getAppContext().getResources().getString(R.string.navigate));
                holder.detailsImg.setImageResource(R.drawable.jobdetails);
                holder.detailsText.setText(App.getAppContext().getResources().getString(R.string.details));
                holder.panel.setVisibility(View.GONE);

                if (holder.descText == null) {
                    Log.e("tag", "holder.desc_text is null");
                    holder.descText =
                            view.findViewById(R.id.desc_txt);
                }
                holder.descText
                        .setText(AllJobs.cursor.getString(AllJobs.cursor.getColumnIndex("description")));
                holder.descText.setTypeface(null, Typeface.BOLD);

                // These title, date and time views are looked up on each bind rather than being
                // cached in the holder when the row is created.
                holder.accordionTitleText =
                        view.findViewById(R.id.accordion_title_text);
                holder.accordionTitleText
                        .setText(AllJobs.cursor.getString(AllJobs.cursor.getColumnIndex("title")));

                holder.jobDateText =
                        view.findViewById(R.id.jobdate_txt);
                holder.jobEndDateText =
                        view.findViewById(R.id.jobenddate_txt);
                holder.jobEndDateTitleText =
                        view.findViewById(R.id.job_enddate_title_txt);
                holder.jobTimeText =
                        view.findViewById(R.id.jobtime_txt);

                // The scheduled start is passed through convertDateTimeFormat with the pattern
                // given here before it is displayed.
                holder.jobDateText.setText(
                        SplashActivity.convertDateTimeFormat(
                                AllJobs.cursor.getString(
                                        AllJobs.cursor.getColumnIndex(
                                                "job_sch_start_date")),
                                "yyyy/MM/dd HH:mm:ss"
                        )
                );
                // A null or empty scheduled end date shows N/A instead of being formatted.
                if (AllJobs.cursor.getString(AllJobs.cursor.getColumnIndex("job_sch_end_date")) == null ||
                AllJobs.cursor.getString(AllJobs.cursor.getColumnIndex("job_sch_end_date")).equalsIgnoreCase("")) {
                    holder.jobEndDateText.setText("N/A");
                } else {

                    holder.jobEndDateText.setText(
                            SplashActivity.convertDateTimeFormat(
                                    AllJobs.cursor.getString(
                                            AllJobs.cursor.getColumnIndex("job_sch_end_date")),
                                    "yyyy/MM/dd HH:mm:ss"
                            )
                    );
                }
                // Priority is matched ignoring case: Critical and High each get their own star,
                // and anything else hides the star with INVISIBLE, which keeps its space in the
                // layout.
                if (jobPriority.equalsIgnoreCase("Critical")) {
                    holder.priorityImg.setVisibility(View.VISIBLE);
                    holder.priorityImg.setBackgroundResource(R.drawable.star_criticle);
                } else if (jobPriority.equalsIgnoreCase("High")) {
                    holder.priorityImg.setVisibility(View.VISIBLE);
                    holder.priorityImg.setBackgroundResource(R.drawable.star_high);
                } else {
                    holder.priorityImg.setVisibility(View.INVISIBLE);
                }
                // Status is looked up by the row's _id; accept, started, ended and downloaded pick
                // the red, yellow, green and blue icons, and any other status leaves the image the
                // view already showed.
                String jobStatus = AppParameters.settingsHolder.getJobStatus(AllJobs.cursor.getString(AllJobs.cursor.getColumnIndex("_id")));
                if (jobStatus.equalsIgnoreCase("accept")) {

                    holder.jobImg.setImageResource(R.drawable.job_red);
                } else if (jobStatus.equalsIgnoreCase("started")) {
                    holder.jobImg.setImageResource(R.drawable.job_yellow);
                } else if (jobStatus.equalsIgnoreCase("ended")) {

                    holder.jobImg.setImageResource(R.drawable.job_green);
                } else if (jobStatus.equalsIgnoreCase("downloaded")) {

                    holder.jobImg.setImageResource(R.drawable.job_blue);
                }

                holder.jobStatusLayout.setClickable(true);
                holder.navigateLayout.setClickable(true);
                holder.jobDetailLayout.setClickable(true);

                // Each action layout is tagged with the cursor position so its click handler can
                // tell which row was tapped.
                holder.jobStatusLayout.setTag(AllJobs.cursor.getPosition());
                holder.navigateLayout.setTag(AllJobs.cursor.getPosition());
                holder.jobDetailLayout.setTag(AllJobs.cursor.getPosition());

                // Overrides the setClickable(true) above: the status action accepts taps only
                // while the owner's scrollPosition is 0.
                if (jobs.scrollPosition == 0) {
                    holder.jobStatusLayout.setClickable(true);
                } else {
                    holder.jobStatusLayout.setClickable(false);
                }
                holder.jobDateText.setTypeface(typeface);
                holder.jobEndDateText.setTypeface(typeface);
                holder.jobEndDateTitleText.setTypeface(typeface);
                holder.jobTimeText.setTypeface(typeface);
                holder.accordionTitleText.setTypeface(typeface);

            } catch (OutOfMemoryError oomE) {
                oomE.printStackTrace();
            } catch (Exception ex) {
                Logger.logError(AllJobs.logTag, "getView()", AllJobs.logSource, ex);
            }

            return view;
        } catch (Exception ex) {
            // Any failure outside the inner blocks returns convertView, which is null when no view
            // was being recycled.
            Logger.logError(AllJobs.logTag, "getView()", AllJobs.logSource, ex);
        }
        return convertView;

    }
}
