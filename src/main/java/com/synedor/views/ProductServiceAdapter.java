/*
 * ListView adapter over three parallel lists of ids, names and prices for an
 * InvoiceProductServiceList. getCount uses the ids list, and getView shows only the name at a
 * position. Each row's name text gets a ProductServiceItemClickHandler bound to that position,
 * which reads all three lists when clicked.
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

public final class ProductServiceAdapter extends BaseAdapter
{

    public ProductServiceAdapter(InvoiceProductServiceList invoiceproductservicelist, Context context1, ArrayList arraylist, ArrayList arraylist1, ArrayList arraylist2)
    {
        super();
        // These empty lists are replaced a few lines later by the caller's lists, which are stored
        // by reference.
        ids = new ArrayList();
        names = new ArrayList();
        prices = new ArrayList();
        activity = invoiceproductservicelist;
        ids = arraylist;
        names = arraylist1;
        prices = arraylist2;
        context = context1;
    }

    public final int getCount()
    {
        // names and prices must be at least as long as ids, or getView and the click handler fail
        // at the extra positions.
        return ids.size();
    }

    public final Object getItem(int i)
    {
        // Returns the position itself rather than row data; getItemId likewise returns the
        // position.
        return Integer.valueOf(i);
    }

    public final long getItemId(int i)
    {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
    	View view1;
        LayoutInflater layoutinflater;
        LinearLayout linearlayout;
        TextView textview;
        view1 = null;
        try
        {
	    	// The passed-in view is not reused; a new row is inflated on every call.
	    	layoutinflater = (LayoutInflater)activity.getApplicationContext().getSystemService("layout_inflater");
	        view1 = layoutinflater.inflate(R.layout.listview_invoice_product_service_content, null);
	        linearlayout = (LinearLayout)view1.findViewById(R.id.invoice_product_service_list_view_item_layout);
	        textview = (TextView)view1.findViewById(R.id.invoice_inventory_name);
	        textview.setText((CharSequence)names.get(i));
	        // The listener is on the name text, so a click elsewhere in the row does not select
	        // it.
	        textview.setOnClickListener(new ProductServiceItemClickHandler(this, i));
	        CommonUtils.overrideFonts(App.getAppContext(), linearlayout);
        }
        catch (Exception exception)
        {
        	// On failure the method returns null, or a partly prepared row if inflation already
        	// succeeded.
        	Logger.logError("InvoiceListActivity", "InventoryListAdapter: getview", "InvoiceListActivity", exception);
        }
        return view1;
    }

    final InvoiceProductServiceList activity;
    ArrayList ids;
    ArrayList names;
    ArrayList prices;
    Context context;
}
