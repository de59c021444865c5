/*
 * Turns the charge rows checked on the charges screen into an invoice. The checked positions of
 * the parts, labour and payment adapters index into the activity's parallel lists. Their values
 * are appended, in that order, to four transaction lists held on the activity. Those lists,
 * stamped with one shared time, go to AppParameters.settingsHolder through the master, details,
 * status and totals calls in sequence. After that an InvoiceCreateTask is started and the
 * selections are cleared.
 */
package com.jalvilin;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.prisavia.R;

import java.util.ArrayList;

final class ChargesInvoiceClickListener implements View.OnClickListener {
	final ChargesActivity activity;

	ChargesInvoiceClickListener(ChargesActivity chargesActivity) {
		activity = chargesActivity;
	}

	public final void onClick(View view) {
		try {
			// At least one row must be checked in one of the three adapters; otherwise only a
			// short toast is shown and nothing is stored.
			if (activity.partsAdapter.getCheckedPositions().size() != 0 || activity.labourAdapter.getCheckedPositions().size() != 0 || activity.paymentAdapter.getCheckedPositions().size() != 0) {
				// Fresh lists are made on each click, so entries from an earlier click never carry
				// over; all four grow together and stay index-aligned.
				activity.transactionTypes = new ArrayList();
				activity.transactionNames = new ArrayList();
				activity.transactionIds = new ArrayList();
				activity.transactionTimes = new ArrayList();
				for (int i = 0; i < activity.partsAdapter.getCheckedPositions().size(); i++) {
					activity.transactionTypes.add((String) activity.partHoursOrUnits.get(((Integer) activity.partsAdapter.getCheckedPositions().get(i)).intValue()));
					activity.transactionNames.add((String) activity.partRates.get(((Integer) activity.partsAdapter.getCheckedPositions().get(i)).intValue()));
					activity.transactionIds.add((String) activity.partUniqueRequestIds.get(((Integer) activity.partsAdapter.getCheckedPositions().get(i)).intValue()));
					// Each request id string must parse as a long. If one does not, the exception
					// leaves the loop before anything is written to settingsHolder.
					activity.transactionTimes.add(AppParameters.settingsHolder.getReqId(Long.parseLong((String) activity.partUniqueRequestIds.get(((Integer) activity.partsAdapter.getCheckedPositions().get(i)).intValue()))));
				}
				for (int i = 0; i < activity.labourAdapter.getCheckedPositions().size(); i++) {
					activity.transactionTypes.add((String) activity.labourHoursOrUnits.get(((Integer) activity.labourAdapter.getCheckedPositions().get(i)).intValue()));
					activity.transactionNames.add((String) activity.labourRates.get(((Integer) activity.labourAdapter.getCheckedPositions().get(i)).intValue()));
					activity.transactionIds.add((String) activity.labourUniqueRequestIds.get(((Integer) activity.labourAdapter.getCheckedPositions().get(i)).intValue()));
					activity.transactionTimes.add(AppParameters.settingsHolder.getReqId(Long.parseLong((String) activity.labourUniqueRequestIds.get(((Integer) activity.labourAdapter.getCheckedPositions().get(i)).intValue()))));
				}
				for (int i = 0; i < activity.paymentAdapter.getCheckedPositions().size(); i++) {
					// Payment rows take no type from a per-row list; their type is always the
					// string "1".
					activity.transactionTypes.add("1");
					activity.transactionNames.add((String) activity.paymentRates.get(((Integer) activity.paymentAdapter.getCheckedPositions().get(i)).intValue()));
					activity.transactionIds.add((String) activity.paymentUniqueRequestIds.get(((Integer) activity.paymentAdapter.getCheckedPositions().get(i)).intValue()));
					activity.transactionTimes.add(AppParameters.settingsHolder.getReqId(Long.parseLong((String) activity.paymentUniqueRequestIds.get(((Integer) activity.paymentAdapter.getCheckedPositions().get(i)).intValue()))));
				}
				// One timestamp ties together the master record, its details and the totals
				// update.
				long currentTimeMillis = System.currentTimeMillis();
				// This listener passes 1 as the first argument, where
				// ChargesQuotationClickListener passes 0; the rest of the sequence is the same.
				AppParameters.settingsHolder.insertInvoiceMaster(1, currentTimeMillis);
				AppParameters.settingsHolder.insertInvoiceDetails(activity.transactionIds, currentTimeMillis, Integer.parseInt(SplashActivity.getJobId()), activity.transactionNames, activity.transactionTypes, activity.transactionTimes);
				AppParameters.settingsHolder.updateInvoiceReqStatus(activity.transactionIds);
				AppParameters.settingsHolder.updateInvoiceMasterTotals(currentTimeMillis);
				// The task starts only after the four local writes have returned.
				new InvoiceCreateTask(activity).execute(new Context[] { App.getAppContext() });
				// Selections are cleared at once, without waiting for the task to finish.
				activity.clearSelections();
			} else {
				Toast.makeText(App.getAppContext(), App.getAppContext().getResources().getString(R.string.no_transaction_selected), 0).show();
			}
			return;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
