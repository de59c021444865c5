/*
 * Validates the product/service entry form of an InvoiceProductService screen and, if it passes,
 * records one item transaction through the screen's invoiceManager and closes the screen. The
 * checks run in order: a selected id, then a name found in the loaded product or service names,
 * then a non-empty quantity. The first check that fails shows an error popup and stops.
 */
package com.synedor.views;

import android.view.View;

import com.synedor.common.PreferenceHelper;

final class AddInvoiceItemClickListener
	implements android.view.View.OnClickListener
{

	AddInvoiceItemClickListener(InvoiceProductService invoiceproductservice)
	{
		super();
		service = invoiceproductservice;
	}

	public final void onClick(View view)
	{
		try
		{
			// selectedId is set by picking a suggestion, so both null and an empty string count as
			// no selection.
			if(service.selectedId == null || service.selectedId.equalsIgnoreCase(""))
			{
				service.showAlertPopup("Error", "Please select Product/Service Name from the list or add new from Product/Services Module");
			}
			else if(!service.productNames.contains(service.nameInput.getText().toString()) && !service.serviceNames.contains(service.nameInput.getText().toString()))
			{
				service.showAlertPopup("Error", "Please select Product/Service Name from the list or add new from Product/Services Module");
			}
			else if(service.quantityInput.getText().toString().equalsIgnoreCase(""))
			{
				service.showAlertPopup("Error", "Quantity type is mandatory");
			}
			else
			{
				// The price text goes into taxAmount and the quantity text into unitPrice, and
				// their product is totalAmount, e.g. 12.5 * 2 = 25.0. A non-numeric value makes
				// parseFloat throw; the catch only prints the trace and the screen stays open.
				service.taxAmount = Float.parseFloat(service.priceInput.getText().toString());
				service.unitPrice = Float.parseFloat(service.quantityInput.getText().toString());
				service.lastSearch = service.descriptionInput.getText().toString();
				service.selectedName = service.nameInput.getText().toString();
				service.totalAmount = service.taxAmount * service.unitPrice;
				
				// totalAmount is passed in two argument positions, and the user id is read from
				// the AUserID preference at call time.
				service.invoiceManager.addProductServiceTransaction("-1", "-1", "-1", service.taxAmount, service.unitPrice, service.totalAmount, service.totalAmount, service.selectedId, service.itemType, service.lastSearch, "1/1/1900", "-1", "-1", "2", "1", PreferenceHelper.getValue("AUserID"), "1", "-1", "-1", "-1", "-1", service.uniqueInvoiceId, service.selectedName, "");
				// finish is reached only if the insert call returns without throwing.
				service.finish();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	final InvoiceProductService service;
}
