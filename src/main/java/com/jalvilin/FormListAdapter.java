/*
 * Supplies list rows from AppParameters' parallel lists, where one position picks the name,
 * description and creation time of the same form. Rows are inflated only when no convertView is
 * offered and reused otherwise; any failure while filling a row is logged and the partly filled
 * view is returned.
 */
package com.jalvilin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

public final class FormListAdapter extends BaseAdapter {
    final FormList formList;

    public FormListAdapter(FormList formList) {
        super();
        this.formList = formList;
    }

    @Override
    public final int getCount() {
        // The count follows the name list alone, so the description and created-on lists must be
        // at least as long, or getView logs an index error for the extra rows.
        return AppParameters.formNameList.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        try {
            if (convertView == null) {
                LayoutInflater inflater = formList.getLayoutInflater();
                view = inflater.inflate(R.layout.form_list_item, parent, false);
            }
            TextView listItemText = (TextView) view
                    .findViewById(R.id.list_item_txt);
            TextView listItemDesc = (TextView) view
                    .findViewById(R.id.form_desc_txt);
            TextView listItemCreatedOn = (TextView) view
                    .findViewById(R.id.form_createn_ons_txt);
            listItemText.setText(AppParameters.formNameList.get(position));
            // A null description throws here. The catch then returns the row view as filled so
            // far.
            if (AppParameters.formDescriptionList.get(position).trim()
                    .equalsIgnoreCase("")) {
                // Reached when the trimmed description is empty, so a description of spaces alone
                // also gets this placeholder.
                listItemDesc.setText("Description not specified");
            } else {
                listItemDesc.setText(AppParameters.formDescriptionList.get(position));
            }
            // The stored creation value goes to SplashActivity.convertDateTimeFormat together with
            // the 24-hour pattern yyyy/MM/dd HH:mm:ss.
            String str = SplashActivity.convertDateTimeFormat(
                    AppParameters.formCreatedOnList.get(position),
                    "yyyy/MM/dd HH:mm:ss");
            listItemCreatedOn.setText(str);
            convertView = view;
        } catch (Exception e) {
            Logger.logError(FormList.tag, "getView", FormList.logTag, e);
        }
        return view;
    }
}
