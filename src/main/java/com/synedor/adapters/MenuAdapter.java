/*
 * Binds a flat list of menu label strings to icon rows, with no section headers. getCount is the
 * list's size, but getItem and getItemId hand back the position itself rather than the label. Each
 * getView call loads the Roboto typeface from assets, inflates a fresh row and sets the label. It
 * then walks an else-if chain of string-resource comparisons, so the first matching label chooses
 * the icon and whether a count is shown. The charge, quote and invoice counts come from cursors on
 * AppParameters.settingsHolder, which are closed right after their row count is read.
 */
package com.synedor.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.prisavia.R;

import java.util.ArrayList;

public final class MenuAdapter extends BaseAdapter {

  /**
   * Label strings in display order. getView casts each element to String, so any other type throws
   * ClassCastException, and a null element fails at the first comparison.
   */
  private ArrayList items;
  private LayoutInflater inflater;

  public MenuAdapter(final Context context, final ArrayList items) {
    this.items = items;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public final int getCount() {
    // The row count follows the list's current size, so changes to the list show after
    // notifyDataSetChanged.
    return items.size();
  }

  @Override
  public final Object getItem(final int position) {
    // Returns the boxed position, not the label: getItem(3) yields 3, so callers that want the
    // text must read their own list.
    return position;
  }

  @Override
  public final long getItemId(final int position) {
    // Positions double as ids, so ids are not stable if the list is reordered.
    return position;
  }

  @Override
  public final View getView(final int position, final View convertView, final ViewGroup parent) {
    // Loaded from the assets folder on each getView call rather than once per adapter.
    final Typeface rctypeface =
        Typeface.createFromAsset(App.getAppContext().getAssets(), "Roboto-Regular.ttf");
    View v = convertView;
    // convertView is overwritten at once, so each call inflates a fresh row whatever view the
    // ListView offers for reuse.
    v = inflater.inflate(R.layout.list_item_entry, null);
    TextView title = (TextView) v.findViewById(R.id.list_item_entry_title);
    ImageView drawable = (ImageView) v.findViewById(R.id.list_item_entry_drawable);
    TextView count2_New = (TextView) v.findViewById(R.id.list_item_entry_count);

    // Sets the label before the typeface. The title view and the two views above must exist in
    // list_item_entry, as none of them is null-checked.
    title.setText((CharSequence) items.get(position));
    title.setTypeface(rctypeface);

    // Else-if chain: the first matching label decides the icon and count, later branches are
    // skipped, and a label matching none keeps the layout's default icon and count. There are no
    // branches for pictures, fast pics, audio, video, signature or memos, so those labels fall
    // through to the defaults.
    if (((String) items.get(position)).equalsIgnoreCase(App.getAppContext().getResources()
        .getString(R.string.routes))) {
      drawable.setBackgroundResource(R.drawable.mapwhite);
      // Hiding with GONE keeps the label from leaving an empty count slot.
      count2_New.setVisibility(View.GONE);
    } else if (((String) items.get(position)).equalsIgnoreCase(App.getAppContext().getResources()
        .getString(R.string.jobs))) {
      drawable.setBackgroundResource(R.drawable.job_white);
      count2_New.setVisibility(View.GONE);
    } else if (((String) items.get(position)).equalsIgnoreCase(App.getAppContext().getResources()
        .getString(R.string.charges))) {
      drawable.setBackgroundResource(R.drawable.pictures_new);
      count2_New.setVisibility(View.GONE);
    } else if (((String) items.get(position)).equalsIgnoreCase(App.getAppContext().getResources()
        .getString(R.string.payments))) {
      drawable.setBackgroundResource(R.drawable.audio_new);
      count2_New.setVisibility(View.GONE);
    } else if (((String) items.get(position)).equalsIgnoreCase(App.getAppContext().getResources()
        .getString(R.string.invoice_quotation))) {
      drawable.setBackgroundResource(R.drawable.video_new);
      count2_New.setVisibility(View.GONE);
    } else if (((String) items.get(position)).equalsIgnoreCase(App.getAppContext().getResources()
        .getString(R.string.navigate))) {
      drawable.setBackgroundResource(R.drawable.navigation_white);
      count2_New.setVisibility(View.GONE);
    } else if (((String) items.get(position)).equalsIgnoreCase(App.getAppContext().getResources()
        .getString(R.string.sync_item))) {
      drawable.setBackgroundResource(R.drawable.synchronize_new_white);
      count2_New.setVisibility(View.GONE);
    } else if (((String) items.get(position)).equalsIgnoreCase(App.getAppContext().getResources()
        .getString(R.string.forms))) {
      drawable.setBackgroundResource(R.drawable.forms1_white);
      count2_New.setVisibility(View.GONE);
    } else if (((String) items.get(position)).equalsIgnoreCase(App.getAppContext().getResources()
        .getString(R.string.change_password))) {
      drawable.setBackgroundResource(R.drawable.changepassword_white);
      count2_New.setVisibility(View.GONE);
    } else if (((String) items.get(position)).contains(App.getAppContext().getResources()
        .getString(R.string.messaging))) {
      // Messaging matches by case-sensitive contains. It comes after the exact matches above, so a
      // label that reaches it has failed all of them, and any such label holding the messaging
      // string lands here.
      drawable.setBackgroundResource(R.drawable.message_white);
      count2_New.setVisibility(View.GONE);
    } else if (((String) items.get(position)).equalsIgnoreCase(App.getAppContext().getResources()
        .getString(R.string.view_gps_data))) {
      drawable.setBackgroundResource(R.drawable.location_white);
      count2_New.setVisibility(View.GONE);
    } else if (((String) items.get(position)).equalsIgnoreCase(App.getAppContext().getResources()
        .getString(R.string.alerts))) {
      drawable.setBackgroundResource(R.drawable.alert_white);
      count2_New.setVisibility(View.GONE);
    } else if (((String) items.get(position)).equalsIgnoreCase(App.getAppContext().getResources()
        .getString(R.string.customer))) {
      drawable.setBackgroundResource(R.drawable.customers);
      count2_New.setVisibility(View.GONE);
    } else if (((String) items.get(position)).equalsIgnoreCase(App.getAppContext().getResources()
        .getString(R.string.product_and_services))) {
      drawable.setBackgroundResource(R.drawable.product);
      count2_New.setVisibility(View.GONE);
    } else if (((String) items.get(position)).equalsIgnoreCase(App.getAppContext().getResources()
        .getString(R.string.invoice))) {
      drawable.setBackgroundResource(R.drawable.invoice);
      count2_New.setVisibility(View.GONE);
    } else if (((String) items.get(position)).equalsIgnoreCase(App.getAppContext().getResources()
        .getString(R.string.user_details))) {
      drawable.setBackgroundResource(R.drawable.user_details_white);
      count2_New.setVisibility(View.GONE);
    } else if (((String) items.get(position)).equalsIgnoreCase(App.getAppContext().getResources()
        .getString(R.string.settings))) {
      drawable.setBackgroundResource(R.drawable.settings_menu);
      count2_New.setVisibility(View.GONE);
    } else if (((String) items.get(position)).equalsIgnoreCase(App.getAppContext().getResources()
        .getString(R.string.exit))) {
      drawable.setBackgroundResource(R.drawable.logout_white);
      count2_New.setVisibility(View.GONE);
    } else if (((String) items.get(position)).equalsIgnoreCase(App.getAppContext().getResources()
        .getString(R.string.shift_start))) {
      drawable.setBackgroundResource(R.drawable.shiftstart);
      count2_New.setVisibility(View.GONE);
    } else if (((String) items.get(position)).equalsIgnoreCase(App.getAppContext().getResources()
        .getString(R.string.shift_end))) {
      drawable.setBackgroundResource(R.drawable.shiftend);
      count2_New.setVisibility(View.GONE);
    } else if (((String) items.get(position)).equalsIgnoreCase(App.getAppContext().getResources()
        .getString(R.string.break_start))) {
      drawable.setBackgroundResource(R.drawable.lunchstart);
      count2_New.setVisibility(View.GONE);
    } else if (((String) items.get(position)).equalsIgnoreCase(App.getAppContext().getResources()
        .getString(R.string.break_end))) {
      drawable.setBackgroundResource(R.drawable.lunchend);
      count2_New.setVisibility(View.GONE);
    } else if (((String) items.get(position)).equalsIgnoreCase(App.getAppContext().getResources()
        .getString(R.string.help))) {
      // Help is the last branch that hides the count; the three branches after it show one.
      drawable.setBackgroundResource(R.drawable.help_white);
      count2_New.setVisibility(View.GONE);


    } else if (((String) items.get(position)).equalsIgnoreCase(App.getAppContext().getResources()
        .getString(R.string.charge_list_item))) {
      // Charge Count
      drawable.setBackgroundResource(R.drawable.charges_white);
      // The charge count is the number of unsent invoice requests, not scoped by job; the cursor
      // is closed as soon as its count is read.
      Cursor temp = AppParameters.settingsHolder.getUnsentInvoiceRequests();
      count2_New.setText(String.valueOf(temp.getCount()));
      count2_New.setVisibility(View.VISIBLE);
      count2_New.setTextColor(Color.WHITE);
      count2_New.setPadding(5, 5, 5, 5);
      temp.close();

    } else if (((String) items.get(position)).equalsIgnoreCase(App.getAppContext().getResources()
        .getString(R.string.Quotation_list_item))) {
      // Quote Count
      drawable.setBackgroundResource(R.drawable.quotation_white);
      // The quote and invoice counts call the same getQuotations query, with 0 and 1 respectively.
      Cursor temp = AppParameters.settingsHolder.getQuotations(0);
      count2_New.setText(String.valueOf(temp.getCount()));
      count2_New.setVisibility(View.VISIBLE);
      count2_New.setTextColor(Color.WHITE);
      count2_New.setPadding(5, 5, 5, 5);
      temp.close();
    } else if (((String) items.get(position)).equalsIgnoreCase(App.getAppContext().getResources()
        .getString(R.string.Invoice_list_item))) {
      // Invoice Count
      drawable.setBackgroundResource(R.drawable.invoice_white);
      Cursor temp = AppParameters.settingsHolder.getQuotations(1);
      count2_New.setText(String.valueOf(temp.getCount()));
      count2_New.setVisibility(View.VISIBLE);
      count2_New.setTextColor(Color.WHITE);
      count2_New.setPadding(5, 5, 5, 5);
      temp.close();
    }

    // Always a newly inflated row; convertView is never returned.
    return v;
  }
}
