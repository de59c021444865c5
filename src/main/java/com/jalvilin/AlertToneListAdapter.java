/*
 * Builds rows for the alert-tone settings list from three parallel lists: alert names, tone names
 * and descriptions. Each getView call inflates a new row, fills its three text fields from the
 * entries at the given position and applies fonts to the row layout. The count comes from the
 * alert-name list, so the other two lists must hold at least as many entries or getView throws.
 */
package com.jalvilin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.prisavia.R;
import com.synedor.common.CommonUtils;

import java.util.ArrayList;

public final class AlertToneListAdapter extends BaseAdapter
{
  final AlertToneListSettings settings;
  private Context context;
  ArrayList alertNames;
  ArrayList descriptions;
  ArrayList toneNames;

  /**
   * The parameters come in the order alert names, tone names, descriptions: the second list is
   * stored as toneNames and the third as descriptions.
   */
  public AlertToneListAdapter(AlertToneListSettings alertTonelistSettings, Context context1, ArrayList arraylist, ArrayList arraylist1,
                              ArrayList arraylist2)
  {
    settings = alertTonelistSettings;
    context = context1;
    alertNames = arraylist;
    descriptions = arraylist2;
    toneNames = arraylist1;
  }

  @Override
  public final int getCount()
  {
    return alertNames.size();
  }

  @Override
  public final Object getItem(int i)
  {
    // Returns the position itself boxed as an Integer rather than row data.
    return Integer.valueOf(i);
  }

  @Override
  public final long getItemId(int i)
  {
    return (long)i;
  }

  @Override
  public final View getView(int i, View view, ViewGroup viewgroup)
  {
    View alert_tone_setting_list_item;
    LayoutInflater layoutinflater;
    LinearLayout alertToneListLayout;

    layoutinflater = (LayoutInflater)context.getSystemService("layout_inflater");
    // The convertView argument is ignored, so a fresh row is inflated each time. Unlike the alert
    // list adapter, failures here are not caught.
    alert_tone_setting_list_item = layoutinflater.inflate(R.layout.alert_tone_setting_list_item, null);
    alertToneListLayout = (LinearLayout)alert_tone_setting_list_item.findViewById(R.id.alert_tone_list_item_layout);
    TextView alertToneName = (TextView)alert_tone_setting_list_item.findViewById(R.id.alert_tone_name);
    TextView alertName = (TextView)alert_tone_setting_list_item.findViewById(R.id.alert_name);
    TextView alertDescription = (TextView)alert_tone_setting_list_item.findViewById(R.id.alert_description);
    alertToneName.setText((CharSequence)toneNames.get(i));
    alertName.setText((CharSequence)alertNames.get(i));
    alertDescription.setText((CharSequence)descriptions.get(i));

    CommonUtils.overrideFonts(App.getAppContext(), alertToneListLayout);
    return alert_tone_setting_list_item;
  }
}
