package com.jalvilin;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Globals;
import com.prisavia.R;

import java.util.ArrayList;

/**
 * Same steps as the quotation listener, but the batch is begun with type 1 and sent by
 * InvoiceCreateTask.
 */
final class ChargesInvoiceClickListener implements View.OnClickListener {
	final ChargesActivity activity;

	ChargesInvoiceClickListener(ChargesActivity chargesActivity) {
		activity = chargesActivity;
	}

	public final void onClick(View view) {
		try {
			// With no selection in either group or labour, only a toast is shown.
			if (activity.groupOneSelection.getSelected().size() != 0 || activity.groupTwoSelection.getSelected().size() != 0 || activity.labourSelection.getSelected().size() != 0) {
				activity.transactionTypes = new ArrayList();
				activity.transactionNames = new ArrayList();
				activity.transactionIds = new ArrayList();
				activity.transactionTimes = new ArrayList();
				// Positions from each selection index the matching parallel lists; ids come from
				// the date strings.
				for (int i = 0; i < activity.groupOneSelection.getSelected().size(); i++) {
					activity.transactionTypes.add((String) activity.groupOneTypes.get(((Integer) activity.groupOneSelection.getSelected().get(i)).intValue()));
					activity.transactionNames.add((String) activity.groupOneNames.get(((Integer) activity.groupOneSelection.getSelected().get(i)).intValue()));
					activity.transactionIds.add((String) activity.groupOneDates.get(((Integer) activity.groupOneSelection.getSelected().get(i)).intValue()));
					activity.transactionTimes.add(Globals.settingsHolder.formatTimestamp(Long.parseLong((String) activity.groupOneDates.get(((Integer) activity.groupOneSelection.getSelected().get(i)).intValue()))));
				}
				for (int i = 0; i < activity.groupTwoSelection.getSelected().size(); i++) {
					activity.transactionTypes.add((String) activity.groupTwoTypes.get(((Integer) activity.groupTwoSelection.getSelected().get(i)).intValue()));
					activity.transactionNames.add((String) activity.groupTwoNames.get(((Integer) activity.groupTwoSelection.getSelected().get(i)).intValue()));
					activity.transactionIds.add((String) activity.groupTwoDates.get(((Integer) activity.groupTwoSelection.getSelected().get(i)).intValue()));
					activity.transactionTimes.add(Globals.settingsHolder.formatTimestamp(Long.parseLong((String) activity.groupTwoDates.get(((Integer) activity.groupTwoSelection.getSelected().get(i)).intValue()))));
				}
				for (int i = 0; i < activity.labourSelection.getSelected().size(); i++) {
					// Labour rows are always given type "1".
					activity.transactionTypes.add("1");
					activity.transactionNames.add((String) activity.labourNames.get(((Integer) activity.labourSelection.getSelected().get(i)).intValue()));
					activity.transactionIds.add((String) activity.labourDates.get(((Integer) activity.labourSelection.getSelected().get(i)).intValue()));
					activity.transactionTimes.add(Globals.settingsHolder.formatTimestamp(Long.parseLong((String) activity.labourDates.get(((Integer) activity.labourSelection.getSelected().get(i)).intValue()))));
				}
				// The same timestamp must key begin, save and mark-sent for one batch.
				long currentTimeMillis = System.currentTimeMillis();
				// Type 1 marks this batch as an invoice.
				Globals.settingsHolder.beginBatch(1, currentTimeMillis);
				Globals.settingsHolder.saveBatch(activity.transactionIds, currentTimeMillis, Integer.parseInt(SplashActivity.getCurrentJobId()), activity.transactionNames, activity.transactionTypes, activity.transactionTimes);
				Globals.settingsHolder.clearPending(activity.transactionIds);
				Globals.settingsHolder.markBatchSent(currentTimeMillis);
				// Upload runs after the batch is stored locally.
				new InvoiceCreateTask(activity).execute(new Context[] { App.getContext() });
				activity.clearSelections();
			} else {
				Toast.makeText(App.getContext(), App.getContext().getResources().getString(R.string.no_transaction_selected), 0).show();
			}
			return;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
