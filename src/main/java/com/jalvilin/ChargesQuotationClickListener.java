/*
 * Turns the charge rows checked on the charges screen into a quotation, following the same steps
 * as the invoice listener. Checked parts, labour and payment positions index into the activity's
 * parallel lists. Their values fill four transaction lists on the activity. Those lists are stored
 * through settingsHolder under one timestamp, a QuotationCreateTask is started, and the selections
 * are cleared.
 */
package com.jalvilin;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.prisavia.R;

import java.util.ArrayList;

final class ChargesQuotationClickListener implements View.OnClickListener {
	final ChargesActivity activity;

	ChargesQuotationClickListener(ChargesActivity chargesActivity) {
		activity = chargesActivity;
	}

	public final void onClick(View view) {
		try {
			// With nothing checked in any of the three adapters, only a short toast is shown and
			// nothing is stored.
			if (activity.partsAdapter.getCheckedPositions().size() != 0 || activity.labourAdapter.getCheckedPositions().size() != 0 || activity.paymentAdapter.getCheckedPositions().size() != 0) {
				// The lists are recreated on every click and grow together, so index i in each
				// describes the same transaction.
				activity.transactionTypes = new ArrayList();
				activity.transactionNames = new ArrayList();
				activity.transactionIds = new ArrayList();
				activity.transactionTimes = new ArrayList();
				for (int i = 0; i < activity.partsAdapter.getCheckedPositions().size(); i++) {
					activity.transactionTypes.add((String) activity.partHoursOrUnits.get(((Integer) activity.partsAdapter.getCheckedPositions().get(i)).intValue()));
					activity.transactionNames.add((String) activity.partRates.get(((Integer) activity.partsAdapter.getCheckedPositions().get(i)).intValue()));
					activity.transactionIds.add((String) activity.partUniqueRequestIds.get(((Integer) activity.partsAdapter.getCheckedPositions().get(i)).intValue()));
					// A request id that does not parse as a long throws NumberFormatException
					// here, ending the click before any write.
					activity.transactionTimes.add(AppParameters.settingsHolder.getReqId(Long.parseLong((String) activity.partUniqueRequestIds.get(((Integer) activity.partsAdapter.getCheckedPositions().get(i)).intValue()))));
				}
				for (int i = 0; i < activity.labourAdapter.getCheckedPositions().size(); i++) {
					activity.transactionTypes.add((String) activity.labourHoursOrUnits.get(((Integer) activity.labourAdapter.getCheckedPositions().get(i)).intValue()));
					activity.transactionNames.add((String) activity.labourRates.get(((Integer) activity.labourAdapter.getCheckedPositions().get(i)).intValue()));
					activity.transactionIds.add((String) activity.labourUniqueRequestIds.get(((Integer) activity.labourAdapter.getCheckedPositions().get(i)).intValue()));
					activity.transactionTimes.add(AppParameters.settingsHolder.getReqId(Long.parseLong((String) activity.labourUniqueRequestIds.get(((Integer) activity.labourAdapter.getCheckedPositions().get(i)).intValue()))));
				}
				for (int i = 0; i < activity.paymentAdapter.getCheckedPositions().size(); i++) {
					// Payments always carry the fixed type "1" instead of a value from a per-row
					// list.
					activity.transactionTypes.add("1");
					activity.transactionNames.add((String) activity.paymentRates.get(((Integer) activity.paymentAdapter.getCheckedPositions().get(i)).intValue()));
					activity.transactionIds.add((String) activity.paymentUniqueRequestIds.get(((Integer) activity.paymentAdapter.getCheckedPositions().get(i)).intValue()));
					activity.transactionTimes.add(AppParameters.settingsHolder.getReqId(Long.parseLong((String) activity.paymentUniqueRequestIds.get(((Integer) activity.paymentAdapter.getCheckedPositions().get(i)).intValue()))));
				}
				// The same timestamp links the master row, its detail rows and the totals update.
				long currentTimeMillis = System.currentTimeMillis();
				// 0 is passed here, where the invoice listener passes 1.
				AppParameters.settingsHolder.insertInvoiceMaster(0, currentTimeMillis);
				AppParameters.settingsHolder.insertInvoiceDetails(activity.transactionIds, currentTimeMillis, Integer.parseInt(SplashActivity.getJobId()), activity.transactionNames, activity.transactionTypes, activity.transactionTimes);
				AppParameters.settingsHolder.updateInvoiceReqStatus(activity.transactionIds);
				AppParameters.settingsHolder.updateInvoiceMasterTotals(currentTimeMillis);
				// The background task starts only after the local records and statuses have been
				// written.
				new QuotationCreateTask(activity).execute(new Context[] { App.getAppContext() });
				// Selections are cleared right away; the task runs on its own.
				activity.clearSelections();
			} else {
				Toast.makeText(App.getAppContext(), App.getAppContext().getResources().getString(R.string.no_transaction_selected), 0).show();
			}
			return;
		} catch (NumberFormatException exception) {
			exception.printStackTrace();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
