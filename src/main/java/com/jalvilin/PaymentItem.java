package com.jalvilin;

import java.util.ArrayList;
import java.util.List;

/**
 * The payments of a job as parallel lists; a row adapter reads index position of each list.
 */
final class PaymentItem {
	final List<String> codes;
	final List<String> descriptions;
	final List<String> rates;
	/** Payment mode, or the quantity on a quotation or invoice. */
	final List<String> units;
	/** uniqueReqId of each payment. */
	final List<String> ids;

	PaymentItem(ArrayList codes, ArrayList descriptions, ArrayList rates, ArrayList units, ArrayList ids) {
		this.codes = codes;
		this.descriptions = descriptions;
		this.rates = rates;
		this.units = units;
		this.ids = ids;
	}
}
