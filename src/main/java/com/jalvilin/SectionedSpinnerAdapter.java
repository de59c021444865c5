/*
 * Adapter that joins several child adapters into one list, with a header row leading each section.
 * A flat position is mapped by walking the sections in insertion order: a section's position 0 is
 * its header, and the next getCount() positions belong to its child adapter. Headers are drawn by
 * headerAdapter and report view type 0, and each child's view types are shifted past those of
 * earlier sections.
 */
package com.jalvilin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.prisavia.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SectionedSpinnerAdapter extends BaseAdapter
{
	Context context;
	public final ArrayAdapter headerAdapter;
	public final Map<String, Adapter> sections;

	public SectionedSpinnerAdapter(Context c)
	{
		sections = new LinkedHashMap<String, Adapter>();
		headerAdapter = new ArrayAdapter(c, R.layout.spinner_list_item);
		this.context = c;
	}

	/**
	 * Empty adapters are skipped, so no section ever has just a header; adding a title again keeps
	 * its map position but adds a second header entry.
	 */
	public final void addSection( String s, Adapter adapter)
	{
		if( adapter.getCount() > 0 )
		{
			headerAdapter.add(s);
			sections.put(s, adapter);
		}
	}

	public final int getCount()
	{
		int i = 0;
		for(Iterator<Adapter> iterator = sections.values().iterator(); iterator.hasNext();)
		{
			Adapter adapter = (Adapter)iterator.next();
			// Each section counts its header plus its items; for example, sections of 2 and 3
			// items give 7 rows.
			i = i + 1 + adapter.getCount();
		}

		return i;
	}

	public final Object getItem( int i)
	{
		String object = null;
		Iterator<String> iterator = sections.keySet().iterator();
		while( iterator.hasNext() )
	    {
			object = iterator.next();
			Adapter adapter = sections.get(object);
			int j = 1 + adapter.getCount();
			if( i == 0 )
				return object;

			// Example with sections A (2 items) and B (3): position 4 skips A's 3 rows, becomes 1
			// in B, and returns B's item 0.
			if( i < j )
				return adapter.getItem(i-1);

			i -= j;
		}

		return null;
	}

	public final long getItemId( int i)
	{
		return 0L;
	}

	public final int getItemViewType(int i)
	{
		int j = 1;
		int k = -1;
		String object = null;
		Iterator<String> iterator = sections.keySet().iterator();
		while( iterator.hasNext() )
	    {
			object = iterator.next();
			Adapter adapter = sections.get(object);
			int l = 1 + adapter.getCount();
			if( i == 0 )
				return 0;

			if( i < l )
				return j + adapter.getItemViewType(i-1);

			i -= l;
			// Offsetting by earlier sections' type counts keeps every section's types distinct and
			// within the total from getViewTypeCount.
			j += adapter.getViewTypeCount();
		}
		return k;
	}

	public final View getView( int i, View view, ViewGroup viewgroup)
	{
		int j = 0;

		String object = null;
		Iterator<String> iterator = sections.keySet().iterator();

		while(iterator.hasNext())
		{
			object = iterator.next();
			Adapter adapter = sections.get(object);
			int k = 1 + adapter.getCount();
			try
			{
				if(i != 0 || i == k)
				{
					if(i < k)
						return adapter.getView(i-1, view, viewgroup);
				}
				else
				{
					// j counts the sections passed, which matches the header's index because
					// headers are added in the same order as sections.
					return headerAdapter.getView(j, view, viewgroup);
				}
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
			i -= k;
			j++;
		}

		return null;
	}

	public final int getViewTypeCount()
	{
		int i = 1;
		for(Iterator<Adapter> iterator = sections.values().iterator(); iterator.hasNext();)
		{
			i += ((Adapter)iterator.next()).getViewTypeCount();
		}
		return i;
	}

	public final boolean isEnabled(int i)
	{
		return getItemViewType(i) != 0;
	}
}
