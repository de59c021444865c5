/*
 * Binds a list of header rows and menu entries for a ListView, inflating a new row view for each
 * non-null item. getView asks each ListItem whether it is a section: headers get a title row with
 * click handlers cleared, while entries get a title, an icon chosen by matching the title against
 * string resources, and an optional count. Most counts come from cursors on
 * AppParameters.settingsHolder, which are closed once their row count is read; the memo count
 * comes from MemosController. Job-scoped counts read SplashActivity's job id when each row is
 * bound, so they follow that id on every redraw.
 */
package com.synedor.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvilin.SplashActivity;
import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.prisavia.R;
import com.synedor.common.CommonUtils;
import com.synedor.data.MemosController;

import java.util.ArrayList;

public final class EntryListAdapter extends ArrayAdapter {
  private static String sliderTag = "slidertest";

  private static String entryAdapterTag = "EntryAdapter";
  /**
   * Same list handed to ArrayAdapter. Each element must be a ListItem whose isSection result
   * matches its class, true for SectionItem and false for ListEntry, or the cast in getView throws
   * ClassCastException. Null elements are allowed and skip binding.
   */
  private ArrayList items;

  private LayoutInflater inflater;
  MemosController database;

  public EntryListAdapter(final Context context, final ArrayList items) {
    // Resource id 0 is passed because getView is overridden and never falls back to ArrayAdapter's
    // own row inflation.
    super(context, 0, items);
    this.items = items;
    // Kept on the instance from MemosController.getInstance; the memo count in getView goes
    // through the static getMemoCount instead.
    database = MemosController.getInstance(context);
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public final View getView(final int position, final View convertView, final ViewGroup parent) {
    // Positions come from the ListView and stay below getCount, which ArrayAdapter takes from this
    // same list, so get stays in range while the list is unchanged.
    final ListItem item = (ListItem) items.get(position);

    View v = convertView;
    // A null element skips all binding and returns convertView untouched, which may be null if the
    // ListView had no view to reuse.
    if (item != null) {
      if (item.isSection()) {
        final SectionItem si = (SectionItem) item;
        // Header rows are inflated anew on every call; the null root means the layout's own params
        // are not resolved against parent.
        v = inflater.inflate(R.layout.list_item_section, null);
        // Clears handlers and long-click on the header view only; entry rows below get none of
        // these calls.
        v.setOnClickListener(null);
        v.setOnLongClickListener(null);
        v.setLongClickable(false);

        final TextView title = (TextView) v.findViewById(R.id.list_item_section_text);
        final LinearLayout parentLayout =
            (LinearLayout) v.findViewById(R.id.list_item_section);
        title.setText(si.getTitle());
        // Runs after the title text is set, on the header's root layout.
        CommonUtils.overrideFonts(App.getAppContext(), parentLayout);
      } else {
        final ListEntry entry = (ListEntry) item;
        // Entry rows are also inflated anew, so nothing from an earlier binding carries over into
        // this row's icon or count.
        v = inflater.inflate(R.layout.list_item_entry, null);

        final LinearLayout parentLayout =
            (LinearLayout) v.findViewById(R.id.list_item_entry_layout);
        final TextView title = (TextView) v.findViewById(R.id.list_item_entry_title);
        final ImageView drawable = (ImageView) v.findViewById(R.id.list_item_entry_drawable);
        final TextView count2 = (TextView) v.findViewById(R.id.list_item_entry_count);

        // Only the title view is null-checked; drawable and count2 are used without checks, so
        // list_item_entry must contain both ids.
        if (title != null) {
          title.setText(entry.title);
        }

        // Each test is a separate if, not an else-if, so all of them run for every entry, and a
        // title equal to two resource strings would get the later block's icon and count. Matching
        // is case-insensitive against the strings for the current configuration. entry.title must
        // be non-null, or this first comparison throws NullPointerException.
        if (entry.title.equalsIgnoreCase(App.getAppContext().getResources()
            .getString(R.string.pictures))) {
          drawable.setBackgroundResource(R.drawable.pictures_new_white);
          // Shows the number of rows the job-image query returns for SplashActivity's current job
          // id; the cursor is closed straight after getCount so no cursor stays open per bound
          // row.
          final Cursor temp = AppParameters.settingsHolder.getImagesForJob(SplashActivity.getJobId());
          count2.setText(String.valueOf(temp.getCount()));
          // Visibility is not set in this block or in the fast-pics, audio and video blocks, so
          // these counts appear only as far as the layout's default visibility allows.
          count2.setPadding(5, 5, 5, 5);
          count2.setTextColor(Color.WHITE);
          temp.close();
        }

        // Runs the same job-image query as the pictures row, so both entries show the same number
        // for one job.
        if (entry.title.equalsIgnoreCase(App.getAppContext().getResources()
            .getString(R.string.fast_pics))) {
          drawable.setBackgroundResource(R.drawable.pictures_new_white);
          final Cursor temp = AppParameters.settingsHolder.getImagesForJob(SplashActivity.getJobId());
          count2.setText(String.valueOf(temp.getCount()));
          count2.setPadding(5, 5, 5, 5);
          count2.setTextColor(Color.WHITE);
          temp.close();
        }
        if (entry.title.equalsIgnoreCase(App.getAppContext().getResources()
            .getString(R.string.audio))) {
          drawable.setBackgroundResource(R.drawable.audio_new_white);
          // The audio count uses getAudios with the same job id; like the other cursor counts, its
          // cursor is closed once counted.
          final Cursor temp = AppParameters.settingsHolder.getAudios(SplashActivity.getJobId());
          count2.setText(String.valueOf(temp.getCount()));
          count2.setPadding(5, 5, 5, 5);
          count2.setTextColor(Color.WHITE);
          temp.close();
        }
        if (entry.title.equalsIgnoreCase(App.getAppContext().getResources()
            .getString(R.string.video))) {
          drawable.setBackgroundResource(R.drawable.video_new_white);
          // Video count: same pattern, using getVideosForJob.
          final Cursor temp = AppParameters.settingsHolder.getVideosForJob(SplashActivity.getJobId());
          count2.setText(String.valueOf(temp.getCount()));
          count2.setPadding(5, 5, 5, 5);
          count2.setTextColor(Color.WHITE);
          temp.close();
        }

        if (entry.title.equalsIgnoreCase(App.getAppContext().getResources()
            .getString(R.string.signature))) {
          drawable.setBackgroundResource(R.drawable.white_signature);
          // Rows without a count hide count2 with GONE, so it leaves no empty space beside the
          // title.
          count2.setVisibility(View.GONE);
        }

        if (entry.title.equalsIgnoreCase(App.getAppContext().getResources()
            .getString(R.string.routes))) {
          drawable.setBackgroundResource(R.drawable.mapwhite);
          count2.setVisibility(View.GONE);
        }

        if (entry.title.equalsIgnoreCase(App.getAppContext().getResources()
            .getString(R.string.jobs))) {
          drawable.setBackgroundResource(R.drawable.job_white);
          count2.setVisibility(View.GONE);
        }

        if (entry.title.equalsIgnoreCase(App.getAppContext().getResources()
            .getString(R.string.charges))) {
          drawable.setBackgroundResource(R.drawable.pictures_new);
          count2.setVisibility(View.GONE);
        }

        if (entry.title.equalsIgnoreCase(App.getAppContext().getResources()
            .getString(R.string.payments))) {
          drawable.setBackgroundResource(R.drawable.audio_new);
          count2.setVisibility(View.GONE);
        }

        if (entry.title.equalsIgnoreCase(App.getAppContext().getResources()
            .getString(R.string.invoice_quotation))) {
          drawable.setBackgroundResource(R.drawable.video_new);
          count2.setVisibility(View.GONE);
        }

        if (entry.title.equalsIgnoreCase(App.getAppContext().getResources()
            .getString(R.string.navigate))) {
          drawable.setBackgroundResource(R.drawable.navigation_white);
          count2.setVisibility(View.GONE);
        }

        if (entry.title.equalsIgnoreCase(App.getAppContext().getResources()
            .getString(R.string.sync_item))) {
          drawable.setBackgroundResource(R.drawable.synchronize_new_white);
          count2.setVisibility(View.GONE);
        }

        if (entry.title.equalsIgnoreCase(App.getAppContext().getResources()
            .getString(R.string.forms))) {
          drawable.setBackgroundResource(R.drawable.forms1_white);
          count2.setVisibility(View.GONE);
        }

        if (entry.title.equalsIgnoreCase(App.getAppContext().getResources()
            .getString(R.string.memos))) {
          drawable.setBackgroundResource(R.drawable.memos);
          // Unlike the cursor-backed counts, the memo count comes from the static
          // MemosController.getMemoCount, and count2 is made VISIBLE, but no padding or colour is
          // set here.
          count2.setVisibility(View.VISIBLE);
          count2.setText(String.valueOf(MemosController.getMemoCount(SplashActivity
              .getJobId())));
        }

        if (entry.title.equalsIgnoreCase(App.getAppContext().getResources()
            .getString(R.string.change_password))) {
          drawable.setBackgroundResource(R.drawable.changepassword_white);
          count2.setVisibility(View.GONE);
        }

        // Uses contains instead of equalsIgnoreCase, so any title that holds the messaging string
        // as a case-sensitive substring matches, not only an exact label.
        if (entry.title.contains(App.getAppContext().getResources()
            .getString(R.string.messaging))) {
          drawable.setBackgroundResource(R.drawable.message_white);
          count2.setVisibility(View.GONE);
        }

        if (entry.title.equalsIgnoreCase(App.getAppContext().getResources()
            .getString(R.string.view_gps_data))) {
          drawable.setBackgroundResource(R.drawable.location_white);
          count2.setVisibility(View.GONE);
        }
        if (entry.title.equalsIgnoreCase(App.getAppContext().getResources()
            .getString(R.string.alerts))) {
          drawable.setBackgroundResource(R.drawable.alert_white);
          count2.setVisibility(View.GONE);
        }

        if (entry.title.equalsIgnoreCase(App.getAppContext().getResources()
            .getString(R.string.customer))) {
          drawable.setBackgroundResource(R.drawable.customers);
          count2.setVisibility(View.GONE);
        }
        if (entry.title.equalsIgnoreCase(App.getAppContext().getResources()
            .getString(R.string.product_and_services))) {
          drawable.setBackgroundResource(R.drawable.product);
          count2.setVisibility(View.GONE);
        }
        if (entry.title.equalsIgnoreCase(App.getAppContext().getResources()
            .getString(R.string.invoice))) {
          drawable.setBackgroundResource(R.drawable.invoice);
          count2.setVisibility(View.GONE);
        }

        if (entry.title.equalsIgnoreCase(App.getAppContext().getResources()
            .getString(R.string.user_details))) {
          drawable.setBackgroundResource(R.drawable.user_details_white);
          count2.setVisibility(View.GONE);
        }

        if (entry.title.equalsIgnoreCase(App.getAppContext().getResources()
            .getString(R.string.settings))) {
          drawable.setBackgroundResource(R.drawable.settings_menu);
          count2.setVisibility(View.GONE);
        }
        if (entry.title.equalsIgnoreCase(App.getAppContext().getResources()
            .getString(R.string.exit))) {
          drawable.setBackgroundResource(R.drawable.logout_white);
          count2.setVisibility(View.GONE);
        }

        if (entry.title.equalsIgnoreCase(App.getAppContext().getResources()
            .getString(R.string.shift_start))) {
          drawable.setBackgroundResource(R.drawable.shiftstart);
          count2.setVisibility(View.GONE);
        }

        if (entry.title.equalsIgnoreCase(App.getAppContext().getResources()
            .getString(R.string.shift_end))) {
          drawable.setBackgroundResource(R.drawable.shiftend);
          count2.setVisibility(View.GONE);
        }

        if (entry.title.equalsIgnoreCase(App.getAppContext().getResources()
            .getString(R.string.break_start))) {
          drawable.setBackgroundResource(R.drawable.lunchstart);
          count2.setVisibility(View.GONE);
        }

        if (entry.title.equalsIgnoreCase(App.getAppContext().getResources()
            .getString(R.string.break_end))) {
          drawable.setBackgroundResource(R.drawable.lunchend);
          count2.setVisibility(View.GONE);
        }

        if (entry.title.equalsIgnoreCase(App.getAppContext().getResources()
            .getString(R.string.help))) {
          drawable.setBackgroundResource(R.drawable.help_white);
          count2.setVisibility(View.GONE);
        }

        if (entry.title.equalsIgnoreCase(App.getAppContext().getResources()
            .getString(R.string.charge_list_item))) {
          // Charge Count
          drawable.setBackgroundResource(R.drawable.charges_white);
          // Counts unsent invoice requests; this call takes no job id, so the number is not scoped
          // to the current job.
          final Cursor temp = AppParameters.settingsHolder.getUnsentInvoiceRequests();
          count2.setText(String.valueOf(temp.getCount()));
          count2.setVisibility(View.VISIBLE);
          count2.setTextColor(Color.WHITE);
          count2.setPadding(5, 5, 5, 5);
          temp.close();

        }

        if (entry.title.equalsIgnoreCase(App.getAppContext().getResources()
            .getString(R.string.Quotation_list_item))) {
          // Quote Count
          drawable.setBackgroundResource(R.drawable.quotation_white);
          // Same getQuotations query as the invoice block below, differing only in its argument, 0
          // here and 1 there; neither call takes the job id.
          final Cursor temp = AppParameters.settingsHolder.getQuotations(0);
          count2.setText(String.valueOf(temp.getCount()));
          count2.setVisibility(View.VISIBLE);
          count2.setTextColor(Color.WHITE);
          count2.setPadding(5, 5, 5, 5);
          temp.close();
        }
        if (entry.title.equalsIgnoreCase(App.getAppContext().getResources()
            .getString(R.string.Invoice_list_item))) {
          // Invoice Count
          drawable.setBackgroundResource(R.drawable.invoice_white);
          final Cursor temp = AppParameters.settingsHolder.getQuotations(1);
          count2.setText(String.valueOf(temp.getCount()));
          count2.setVisibility(View.VISIBLE);
          count2.setTextColor(Color.WHITE);
          count2.setPadding(5, 5, 5, 5);
          temp.close();
        }

        // Runs once after every matching block has set its text, on the entry's root layout.
        CommonUtils.overrideFonts(App.getAppContext(), parentLayout);
      }
    }
    // Returns the freshly inflated row for any non-null item, or the caller's convertView when the
    // item was null.
    return v;
  }
}
