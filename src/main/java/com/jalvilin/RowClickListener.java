/*
 * When a row's frame is tapped, flips its checkbox, colors the row's layout green when checked or
 * black when unchecked, stores the state by position and redraws the list.
 */
package com.jalvilin;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

final class RowClickListener implements View.OnClickListener
    {
        final CheckableRowAdapter adapter;
        private final CheckBox checkBox;
        private final LinearLayout layout;
        private final int position;

        RowClickListener(CheckableRowAdapter adapter,CheckBox checkBox,LinearLayout layout, int position){
            this.adapter = adapter;
            this.checkBox = checkBox;
            this.layout = layout;
            this.position = position;
        }

        @Override
        public final void onClick(View v) {
            try
            {
                // setChecked also fires the PartRowCheckChangeListener that getView attached to
                // this checkbox.
                if(checkBox.isChecked()){
                    checkBox.setChecked(false);
                    layout.setBackgroundColor(Color.parseColor("#000000"));
                }else{
                    checkBox.setChecked(true);
                    layout.setBackgroundColor(Color.parseColor("#339734"));
                }
                // The state is saved under the position captured at bind time, not the checkbox
                // tag. The redraw then rebinds rows, and getView restores the check from
                // checkedStates but leaves the background color as set here.
                adapter.checkedStates.put(position, checkBox.isChecked());
                adapter.notifyDataSetChanged();
            }
            catch(Exception localException)
            {
                localException.printStackTrace();
            }
        }
    }
