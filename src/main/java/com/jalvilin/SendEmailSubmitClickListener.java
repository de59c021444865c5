/*
 * Click handler for the submit button on the invoice and quotation email screen. A non-blank
 * recipient field is split on commas into trimmed addresses, each address is saved through
 * settingsHolder.insertEmail2, and a SendEmailTask is started; a blank field shows a toast
 * instead. Either way, the saved address list is then reloaded into the field's suggestion
 * adapter.
 */
package com.jalvilin;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.jalvilin.worker.AppParameters;
import com.prisavia.R;

import java.util.ArrayList;
import java.util.StringTokenizer;

final class SendEmailSubmitClickListener implements View.OnClickListener {
    final SendEmailForInvoiceQuotation quotation;

    SendEmailSubmitClickListener( SendEmailForInvoiceQuotation quotation ) {
        this.quotation = quotation;
    }

    public final void onClick( View p1 ) {
        try
        {
            // Only an empty or all-whitespace field counts as blank and shows the toast.
            if( !quotation.sendToField.getText().toString().trim().equalsIgnoreCase("") )
            {
                quotation.contacts = new ArrayList<String>();
                StringTokenizer st = new StringTokenizer(quotation.sendToField.getText().toString(), ",");

                while (st.hasMoreTokens())
                {
                    // get next token and store it in the array
                    String token = st.nextToken().trim();
                    quotation.contacts.add(token);
                }
                for(int i=0;i<quotation.contacts.size();i++)
                {
                    AppParameters.settingsHolder.insertEmail2((String) quotation.contacts.get(i));
                }
                ( new SendEmailTask( quotation, (byte)0) ).execute(new Context[]{
                                                                       quotation
                                                                   });
            }
            else
            {
                SplashActivity.showToast(quotation.getResources().getString(R.string.email_cannot_be_blank), Toast.LENGTH_SHORT);
            }

            // Rebuilt after every submit so that addresses saved above appear as suggestions next
            // time.
            quotation.emails = AppParameters.settingsHolder.getEmails2();
            quotation.emailAdapter = new ArrayAdapter<String>
                (quotation,	android.R.layout.simple_dropdown_item_1line, quotation.emails);

            quotation.sendToField.setAdapter(quotation.emailAdapter);

        }catch(Exception e)
        {
            e.printStackTrace();
        }
     }
}
