package com.jalvilin;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Globals;
import com.prisavia.R;

import java.util.ArrayList;

/**
 * Builds a quotation batch from the selected rows of both groups and of labour, then starts its
 * upload.
 */
final class ChargesQuotationClickListener implements View.OnClickListener {
	final ChargesActivity activity;

	ChargesQuotationClickListener(ChargesActivity chargesActivity) {
		activity = chargesActivity;
	}

	public final void onClick(View view) {
		try {
			// With nothing selected in any of the three selections, only a toast is shown.
			if (activity.groupOneSelection.getSelected().size() != 0 || activity.groupTwoSelection.getSelected().size() != 0 || activity.labourSelection.getSelected().size() != 0) {
				// The four lists are rebuilt on each click and stay index-aligned: entry i of each
				// describes the same selected row.
				activity.transactionTypes = new ArrayList();
				activity.transactionNames = new ArrayList();
				activity.transactionIds = new ArrayList();
				activity.transactionTimes = new ArrayList();
				for (int i = 0; i < activity.groupOneSelection.getSelected().size(); i++) {
					// Selected positions index into the parallel group one lists, so those lists
					// must stay aligned with what is displayed.
					activity.transactionTypes.add((String) activity.groupOneTypes.get(((Integer) activity.groupOneSelection.getSelected().get(i)).intValue()));
					activity.transactionNames.add((String) activity.groupOneNames.get(((Integer) activity.groupOneSelection.getSelected().get(i)).intValue()));
					// The date string is used as the transaction id and, parsed as a long, as the
					// displayed time.
					activity.transactionIds.add((String) activity.groupOneDates.get(((Integer) activity.groupOneSelection.getSelected().get(i)).intValue()));
					// A date that is not a number throws NumberFormatException, which aborts the
					// whole batch before anything is saved.
					activity.transactionTimes.add(Globals.settingsHolder.formatTimestamp(Long.parseLong((String) activity.groupOneDates.get(((Integer) activity.groupOneSelection.getSelected().get(i)).intValue()))));
				}
				for (int i = 0; i < activity.groupTwoSelection.getSelected().size(); i++) {
					activity.transactionTypes.add((String) activity.groupTwoTypes.get(((Integer) activity.groupTwoSelection.getSelected().get(i)).intValue()));
					activity.transactionNames.add((String) activity.groupTwoNames.get(((Integer) activity.groupTwoSelection.getSelected().get(i)).intValue()));
					activity.transactionIds.add((String) activity.groupTwoDates.get(((Integer) activity.groupTwoSelection.getSelected().get(i)).intValue()));
					activity.transactionTimes.add(Globals.settingsHolder.formatTimestamp(Long.parseLong((String) activity.groupTwoDates.get(((Integer) activity.groupTwoSelection.getSelected().get(i)).intValue()))));
				}
				for (int i = 0; i < activity.labourSelection.getSelected().size(); i++) {
					// Labour rows always get type "1" instead of a looked-up type.
					activity.transactionTypes.add("1");
					activity.transactionNames.add((String) activity.labourNames.get(((Integer) activity.labourSelection.getSelected().get(i)).intValue()));
					activity.transactionIds.add((String) activity.labourDates.get(((Integer) activity.labourSelection.getSelected().get(i)).intValue()));
					activity.transactionTimes.add(Globals.settingsHolder.formatTimestamp(Long.parseLong((String) activity.labourDates.get(((Integer) activity.labourSelection.getSelected().get(i)).intValue()))));
				}
				// One timestamp keys the batch in every following call, so all four must receive
				// the same value.
				long currentTimeMillis = System.currentTimeMillis();
				// Type 0 marks this batch as a quotation; the invoice listener passes 1.
				Globals.settingsHolder.beginBatch(0, currentTimeMillis);
				// A current job id that is not an integer throws here, after the batch has already
				// begun.
				Globals.settingsHolder.saveBatch(activity.transactionIds, currentTimeMillis, Integer.parseInt(SplashActivity.getCurrentJobId()), activity.transactionNames, activity.transactionTypes, activity.transactionTimes);
				Globals.settingsHolder.clearPending(activity.transactionIds);
				Globals.settingsHolder.markBatchSent(currentTimeMillis);
				// The upload starts only after the batch is saved, so the task finds it stored.
				new QuotationCreateTask(activity).execute(new Context[] { App.getContext() });
				// Selections are cleared at once, not after the upload result.
				activity.clearSelections();
			} else {
				Toast.makeText(App.getContext(), App.getContext().getResources().getString(R.string.no_transaction_selected), 0).show();
			}
			return;
		} catch (NumberFormatException exception) {
			exception.printStackTrace();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
