package com.jalvilin;

import java.util.ArrayList;
import java.util.List;

/**
 * The part charges of a job as parallel lists; a row adapter reads index position of each list.
 */
class PartItem {
	final List<String> itemCodes;
	final List<String> descriptions;
	final List<String> rates;
	/** Hours or units. */
	final List<String> quantities;
	final List<String> uniqueReqIds;
	/** to_invoice: "0" or "1". */
	final List<String> invoiceFlags;
	final List<String> itemIds;

	PartItem(ArrayList itemCodes, ArrayList descriptions, ArrayList rates, ArrayList quantities,
			ArrayList uniqueReqIds, ArrayList invoiceFlags, ArrayList itemIds) {
		this.itemCodes = itemCodes;
		this.descriptions = descriptions;
		this.rates = rates;
		this.quantities = quantities;
		this.uniqueReqIds = uniqueReqIds;
		this.invoiceFlags = invoiceFlags;
		this.itemIds = itemIds;
	}
}
