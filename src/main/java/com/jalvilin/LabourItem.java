package com.jalvilin;

import java.util.ArrayList;

/**
 * The labour charges of a job, in the same parallel lists as a part's; a row adapter reads index position of each list.
 */
final class LabourItem extends PartItem {

	LabourItem(ArrayList itemCodes, ArrayList descriptions, ArrayList rates, ArrayList quantities,
			ArrayList uniqueReqIds, ArrayList invoiceFlags, ArrayList itemIds) {
		super(itemCodes, descriptions, rates, quantities, uniqueReqIds, invoiceFlags, itemIds);
	}
}
