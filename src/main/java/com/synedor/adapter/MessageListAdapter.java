/*
 * Shows chat-style message rows from three parallel lists holding text, timestamp and sender, with
 * one row per message as counted by the messages list. getView compares each row's sender,
 * ignoring case, with the "userName" value from PreferenceHelper. Rows from anyone else use the
 * server-side layout, with the sender's name in red above the message. The user's own rows use the
 * memo layout and show only the text. Both branches turn a yyyy-MM-dd HH:mm:ss timestamp into
 * dd-MMM-yyyy HH:mm and apply the shared fonts.
 */
package com.synedor.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.prisavia.R;
import com.synedor.common.CommonUtils;
import com.synedor.common.PreferenceHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class MessageListAdapter extends BaseAdapter {
	public Activity activity;
	ArrayList dates;
	ArrayList messages;
    ArrayList senders;
	public MessageListAdapter(ArrayList messages, ArrayList dates,ArrayList senders,Activity activity) {
		this.messages =  messages;
		this.dates=dates;
		this.activity = activity;
		this.senders=senders;
	}

	@Override
	public int getCount() {
		return messages.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, not the message.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// No convertView reuse: a new row is inflated on every call, choosing the layout by
		// sender.
		View v;
		final LayoutInflater vi = (LayoutInflater)App.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Messages from other senders use the server-side layout
        if(!((String)senders.get(position)).equalsIgnoreCase(PreferenceHelper.getValue("userName"))){
        v = vi.inflate(R.layout.message_server_side_list_item_layout, null);
		TextView memos_txt =(TextView)v.findViewById(R.id.memoms_txt);
		TextView memoms_time =(TextView)v.findViewById(R.id.memoms_time);
        String sender= (String)senders.get(position);

        // The sender name is wrapped in an HTML font tag and parsed by Html.fromHtml, so any
        // markup in a name is read as HTML.
        memos_txt.setText(Html.fromHtml("<font color=#F82422>"+sender+"</font>"));
        // The message text is appended as plain text on a new line after the styled sender name.
        memos_txt.append("\n"+(String)messages.get(position));
        LinearLayout memos_list_item_layout=(LinearLayout)v.findViewById(R.id.message_server_side_list_item_layout);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse((String)dates.get(position));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat newformat = new SimpleDateFormat("dd-MMM-yyyy HH:mm");
        // Drops seconds from the parsed timestamp, as in the memo list.
        memoms_time.setText(newformat.format(date));

        CommonUtils.overrideFonts(App.getAppContext(), memos_list_item_layout);
        }
        else{
            // The user's own messages reuse the memo row layout, and the sender is not shown.
            v = vi.inflate(R.layout.memos_listview_item_layout, null);

            TextView memos_txt =(TextView)v.findViewById(R.id.memoms_txt);
            TextView memoms_time =(TextView)v.findViewById(R.id.memoms_time);
            memos_txt.setText((CharSequence)messages.get(position));

            LinearLayout memos_list_item_layout=(LinearLayout)v.findViewById(R.id.memos_list_item_layout);

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                date = formatter.parse((String)dates.get(position));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat newformat = new SimpleDateFormat("dd-MMM-yyyy HH:mm");
            memoms_time.setText(newformat.format(date));

            // Fonts are applied to the row's root layout after its texts are set.
            CommonUtils.overrideFonts(App.getAppContext(), memos_list_item_layout);
        }
		return v;
	}
}
