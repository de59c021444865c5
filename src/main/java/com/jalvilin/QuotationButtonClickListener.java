/*
 * Click handler that opens or closes the QuotationList menu through its menuHelper; any exception
 * from toggling is printed and swallowed.
 */
package com.jalvilin;

import android.view.View;

final class QuotationButtonClickListener implements View.OnClickListener
{
    final QuotationList activity;

    QuotationButtonClickListener(final QuotationList quotationList)
    {
        this.activity = quotationList;
    }

    @Override
    public final void onClick(final View view)
    {
        try
        {
            this.activity.menuHelper.toggle();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
