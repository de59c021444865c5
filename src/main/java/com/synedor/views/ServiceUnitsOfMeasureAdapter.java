/*
 * Feeds service units of measure to a ListView from two lists passed in, ids and names, matched by
 * index. getCount follows names. Each row shows the name at its position and gets a
 * ServiceUnitsClickListener, which returns that index's name and id to the activity.
 */
package com.synedor.views;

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

public final class ServiceUnitsOfMeasureAdapter extends BaseAdapter {

    /**
     * Owning activity; the row click listener sets its result and finishes it.
     */
    final ListServiceUnitsOfMeasure activity;
    ArrayList names = new ArrayList();
    /**
     * Replaced by the constructor's list; ids is read at each names index, so ids needs at least
     * as many entries.
     */
    ArrayList ids = new ArrayList();
    Context context;

    public ServiceUnitsOfMeasureAdapter(ListServiceUnitsOfMeasure listServiceUnitsOfMeasure, Context applicationContext, ArrayList idList,
                                        ArrayList nameList) {
        this.activity = listServiceUnitsOfMeasure;
        ids = idList;
        names = nameList;
        context = applicationContext;
    }

    @Override
    public final int getCount() {
        return names.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, not the list entry.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup arg2) {
        // Stays null if inflating or binding throws, and null is then returned.
        View createView = null;
        try {
            LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call; convertView is not reused.
            createView = inflater.inflate(R.layout.listview_service_units_of_measure_content, null);

            LinearLayout content = (LinearLayout) createView.findViewById(R.id.listview_service_units_of_measure_content);
            TextView titleView = (TextView) createView.findViewById(R.id.service_units_of_measure_name);

            titleView.setText((CharSequence) names.get(position));
            titleView.setOnClickListener(new ServiceUnitsClickListener(this, position));

            // Applies the app's font override to the whole row layout.
            CommonUtils.overrideFonts(App.getAppContext(), content);
        } catch (Exception e) {
            Logger.logError("ListServiceUnitsOfMeasure", "ServiceUnitsOfMeasureListAdapter", "ListServiceUnitsOfMeasure", e);
        }
        return createView;
    }
}
