/*
 * Asks the SOAP service to email an invoice or quotation to a list of addresses, then shows a
 * popup on the registered screen when the reply arrives. One shared instance holds the client and
 * the context from the first getInstance call. The caller must assign activity before the reply
 * comes, because onResponse shows the popup on it.
 */
package com.synedor.data;

import android.content.Context;
import android.text.TextUtils;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.PreferenceHelper;
import com.synedor.common.ResponseListener;
import com.synedor.common.SoapClient;
import com.synedor.views.InvoiceQuotationEmailActivity;

import org.w3c.dom.Document;

public final class InvoiceQuotationEmailController implements ResponseListener 
{
    /**
     * Context.
     */
    private static Context context;

    /**
     * Web Service Object.
     */
    SoapClient webService = null;

    /**
     * Instance Variable.
     */
    private static InvoiceQuotationEmailController instance = null;

    /**
     * The screen sets this field. onResponse uses it without a null check, so if it is null,
     * onResponse throws, the error is logged and no popup appears.
     */
    public InvoiceQuotationEmailActivity activity;

    /**
     * Private Constructor.
     * 
     * @param _context
     */
    private InvoiceQuotationEmailController(Context _context)
    {
        // The context is static, so the first context given is the one used for every request.
        context = _context;       
        webService = new SoapClient(this);       
    }

    /**
     * Gets the singleton instance.
     *
     * @return
     */
    public static InvoiceQuotationEmailController getInstance(final Context _context)
    {
        try
        {
            // The instance is built once; later calls return the same object and ignore their
            // context argument.
            if (null == instance)
            {
                instance = new InvoiceQuotationEmailController(_context);
            }
        }
        catch (Exception ex)
        {
            Logger.logError("InvoiceQuotaionEmailController", "getInstance",
                    "InvoiceQuotaionEmailController", ex);
        }

        return instance;
    }

    /**
     * This method is used for getting response notify from web service.
     * 
     * @param nRequestCode
     * @param nDocument
     */
    @Override
    public void onResponse(final int nRequestCode, final Document nDocument)
    {
        try
        {
        	// This is shown for any reply, regardless of the request code or the document's
        	// content.
        	activity.showMessagePopup("Success", "");
        }
        catch (Exception ex)
        {
            Logger.logError("InvoiceQuotaionEmailController", "onResponse",
                    "InvoiceQuotaionEmailController", ex);
        }
    }

    /**
     * Encodes a value as XML element text.
     */
    private static String xmlText(final String value)
    {
        // Escapes markup characters; for example, "a<b" becomes "a&lt;b". Null stays null and is
        // appended as the text null.
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    public void sendInvoiceQuotationEmail(final String invoiceId, final String emails, final String uniqueInvoiceId) 
    {
        try
        {
       	 String nInvoiceId = invoiceId;
			 // A null or empty id is sent as -1; for example, "" becomes -1, while "57" is sent as
			 // 57.
			 if(invoiceId == null || invoiceId.equalsIgnoreCase(""))
			 {
				 nInvoiceId = "-1";
			 }
       	 	
       	 final StringBuilder request = new StringBuilder();

            request.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
            request.append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"");
            request.append(" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">");
            request.append("<soap:Body>");

            request.append("<Inventory_SetInvoiceQuotationEmail xmlns=\"http://tempuri.org/\">");
            request.append("<invoiceid>").append(xmlText(nInvoiceId)).append("</invoiceid>");
            request.append("<invoiceuniqueid>").append(xmlText(uniqueInvoiceId)).append("</invoiceuniqueid>");
            request.append("<emails>").append(xmlText(emails)).append("</emails>");
            // The stored user id must parse as an int. Otherwise parseInt throws, the catch below
            // logs it, and no request is sent.
            request.append("<createdby>").append(Integer.parseInt(PreferenceHelper.getValue("AUserID"))).append("</createdby>");
            
            request.append("</Inventory_SetInvoiceQuotationEmail>");

            request.append("</soap:Body></soap:Envelope>");

            App.getAppContext().getResources().getString(R.string.service_url);
            // The request goes out under code 36, and the reply reaches onResponse later,
            // asynchronously.
            webService.sendRequest(context, 36,
                    request.toString(),false);
        	
        }    
        catch (Exception ex)
        {
            Logger.logError("InvoiceQuotaionEmailController", "sendInvoiceQuotaionEmail",
                    "InvoiceQuotaionEmailController", ex);
        }
    }
}
