/*
 * List adapter that shows each alert tone name with a play button and marks the selected tone.
 * Every getView call inflates a new row, sets the name from tones, shows the selected-tone image
 * on the row matching selectedTone, and attaches a ToneClickListener for that position to the play
 * area.
 */
package com.jalvilin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.prisavia.R;
import com.synedor.common.CommonUtils;

import java.util.ArrayList;

public final class ToneListAdapter extends BaseAdapter {
    private final Context context;
    final ArrayList tones;
    String selectedTone;
    final SelectAlertTone tone;

    public ToneListAdapter( SelectAlertTone activity, Context context, ArrayList tones, String selectedTone ) {
        tone =  activity;
        this.tones = tones;
        this.context = context;
        this.selectedTone = selectedTone;
    }

    public final int getCount() {
        return tones.size();
    }

    /**
     * Returns the position itself, not the tone name.
     */
    public final Object getItem( int p1 ) {
        return p1;
    }

    public final long getItemId( int p1 ) {
        return p1;
    }

    public final View getView( final int pos, View convertView, ViewGroup parent ) {

        View retObject = ((LayoutInflater) (App.getAppContext().getSystemService("layout_inflater")))
                    .inflate(R.layout.alert_tone_list_item, null);

        LinearLayout selectaltonelistitem = (LinearLayout) retObject.findViewById(R.id.select_alert_tone_list_ite_layout);
        final ImageView selectedtoneimg = (ImageView) retObject.findViewById(R.id.selected_tone_img);
        final TextView selectedtone = (TextView) retObject.findViewById(R.id.tone_name);
        retObject.findViewById(R.id.play_tone_img);
        LinearLayout play_tone_img_layout = (LinearLayout) retObject.findViewById(R.id.play_tone_img_layout);


        int selectedPos = 0;
        selectedtone.setText( (String) tones.get(pos) );

        // The lowercased contains test filters rows first; for example, "Chime.m4r" becomes
        // "chime", which both "Chime" and "Chimes" contain.
        if( tones.get(pos).toString().toLowerCase().contains( selectedTone.replaceAll(".m4r", "").trim().toLowerCase() ) )
        {
            // Finds the row whose name equals the selection, ignoring case and keeping the last
            // match; with no exact match selectedPos stays 0.
            for(int i=0;i<tones.size();i++)
            {
                if( tones.get(i).toString().equalsIgnoreCase( selectedTone.replaceAll(".m4r", "").trim() ) )
                    selectedPos = i;
            }
            // Only the matched row shows the image; 0 passed to setVisibility is View.VISIBLE.
            if(pos == selectedPos)
                selectedtoneimg.setVisibility(0);
        }

        play_tone_img_layout.setOnClickListener(new ToneClickListener( this, pos ) );

        CommonUtils.overrideFonts(App.getAppContext(), selectaltonelistitem);

        return retObject;
    }
}
