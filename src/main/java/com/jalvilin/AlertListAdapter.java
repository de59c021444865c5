/*
 * Supplies the rows of an alert list from three parallel lists holding names, descriptions and
 * date strings. Each row is inflated fresh from a layout and filled from the entries at the same
 * index. The row count comes from the names list alone, so the other two lists must be at least as
 * long. Dates are reformatted through SplashActivity before display, and fonts are applied to
 * every row.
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
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.CommonUtils;

import java.util.ArrayList;

public final class AlertListAdapter extends BaseAdapter
{
  private Context context;
  ArrayList names;
  ArrayList descriptions;
  ArrayList dates;

  public AlertListAdapter(Context context1, ArrayList arraylist, ArrayList arraylist1, ArrayList arraylist2)
  {
    context = context1;
    names = arraylist;
    descriptions = arraylist1;
    dates = arraylist2;
  }

  @Override
  public final int getCount()
  {
    return names.size();
  }

  @Override
  public final Object getItem(int i)
  {
    // The item is only the position boxed as an Integer, not the row's data.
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
    LayoutInflater layoutinflater;
    View alert_list_item;
    TextView alert_name;
    TextView alert_desc;
    TextView alert_type;
    layoutinflater = (LayoutInflater)context.getSystemService("layout_inflater");
    alert_list_item = null;
    try
    {
    	
      // A new view is inflated on every call; the recycled view argument is never reused.
      alert_list_item = layoutinflater.inflate(R.layout.alert_listview_item, null);
      alert_name = (TextView)alert_list_item.findViewById(R.id.alert_name);
      alert_desc = (TextView)alert_list_item.findViewById(R.id.alert_desc);
      alert_type = (TextView)alert_list_item.findViewById(R.id.alert_type);
      LinearLayout alert_item = (LinearLayout)alert_list_item.findViewById(R.id.alert_listview_item_layout);
      alert_name.setText((CharSequence)names.get(i));
      alert_desc.setText((CharSequence)descriptions.get(i));
      // The stored date string is passed to the shared converter together with the pattern
      // "yyyy-MM-dd HH:mm:ss", and the converted text is shown.
      alert_type.setText(SplashActivity.convertDateTimeFormat((String)dates.get(i), "yyyy-MM-dd HH:mm:ss"));
      CommonUtils.overrideFonts(App.getAppContext(), alert_item);
    }
    catch(Exception exception)
    {
    	// On any failure the error is logged and whatever was inflated so far is returned, which
    	// is null if inflation itself failed.
    	Logger.logError("AlertListviewActivity", "ListviewAdapter: getView()", "ListviewAdapter", exception);
    }
    return alert_list_item;
  }
}
