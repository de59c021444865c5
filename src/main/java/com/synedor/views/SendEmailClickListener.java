/*
 * Validates the addresses typed on the invoice or quotation email screen and sends the email
 * through the activity's email store. With no internet, an empty field or any invalid address, it
 * only shows an error popup. Addresses that pass are saved for auto-fill, and the busy flag
 * together with the last check result decides whether the send happens.
 */
package com.synedor.views;

import android.view.View;

import com.jalvilin.SplashActivity;
import com.jalvilin.worker.Logger;
import com.synedor.common.CommonUtils;
import com.synedor.data.InvoiceController;

import java.util.ArrayList;

final class SendEmailClickListener implements View.OnClickListener {
	final InvoiceQuotationEmailActivity activity;

	SendEmailClickListener(InvoiceQuotationEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			ArrayList emailsToInsert = new ArrayList();
			boolean isValid = false;

			if (!SplashActivity.isInternetAvailable()) {
				activity.showMessagePopup("Error","Internet is not available, please try again later");
			} else {

				if (activity.emailIdsField.getText().toString().trim().equalsIgnoreCase("")) {
					activity.showMessagePopup("Error", "Please enter an Email");
				} else {

					// A comma means several addresses. Each part is checked on its own, and a bad
					// part shows an error and stops the send.
					if (activity.emailIdsField.getText().toString().trim().contains(",")) {
						String[] val = activity.emailIdsField.getText().toString().trim().split("\\s*,\\s*");
						int length = val.length;

						for (int i = 0; i < length; i++) {
							// isValid keeps the result of the last part checked, so it is false
							// when the loop stopped at a bad part.
							isValid = CommonUtils.isValidEmail(val[i]);

							if (!isValid) {
								activity.showMessagePopup("Error","Please enter valid Email");
								break;
							} else {
								activity.isBusy = true;
								emailsToInsert.add(val[i]);
							}
						}
					} else {
						isValid = CommonUtils.isValidEmail(activity.emailIdsField.getText().toString().trim());

						if (!isValid) {
							activity.showMessagePopup("Error", "Please enter valid Email");
						} else {
							emailsToInsert.add(activity.emailIdsField.getText().toString().trim());

							for (int j = 0; j < emailsToInsert.size(); j++) {
								InvoiceController.insertAutoFillEmailIDS((String) emailsToInsert.get(j));
							}

							activity.isBusy = true;
						}
					}
				}

				// The busy flag is never cleared here, so the send also needs every address of
				// this click to have passed the check above.
				if (activity.isBusy && isValid) {
					// The whole trimmed field text is sent as typed, not the list of parsed
					// addresses.
					activity.emailStore.sendInvoiceQuotationEmail(activity.invoiceId,
							activity.emailIdsField.getText().toString().trim(), activity.uniqueInvoiceId);
					for (int i = 0; i < emailsToInsert.size(); i++) {
						InvoiceController.insertAutoFillEmailIDS((String) emailsToInsert.get(i));
					}
				}
			}
		} catch (Exception e) {
			Logger.logError("InvoiceQuotationEmailActivity", "onCreate: send_email_layout.setOnClickListener", "InvoiceQuotationEmailActivity", e);
		}
	}
}
