/*
 * Shows a form for adding or editing an invoice tax. The tax type is held only as a code in
 * taxTypeCode, "2" for flat and "1" for percentage. onCreate registers the screen with
 * InventoryTaxController and loads an existing tax when a taxId extra is present. After that it
 * attaches the back, radio and save listeners. onCheckedChanged updates the code from the position
 * of the checked button, and showTaxAddedPopup posts TaxAddedPopupRunnable to the main looper
 * through a handler shared by all instances.
 */
package com.synedor.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.CommonUtils;
import com.synedor.data.InventoryTaxController;
import com.splunk.mint.Mint;

/**
 * This Class is used to write all operation related to Invoice Tax Details.
 */
public class AddInvoiceTax extends Activity implements RadioGroup.OnCheckedChangeListener{
    LinearLayout doneLayout;
    RadioGroup typeGroup;
    RadioButton flatButton;
    RadioButton percentageButton;
    EditText nameField;
    EditText descriptionField;
    EditText amountField;

    String taxId;
    /**
     * Taken from the loaded record's taxType; it stays null for a new tax.
     */
    String taxExtra;
    /**
     * A new tax starts as flat; unlike the discount screen, there is no separate label to keep in
     * step.
     */
    String taxTypeCode = "2";

    /**
     * Static handle to the latest instance, set in onCreate.
     */
    public static Activity taxActivity;
    com.synedor.data.InventoryTaxController taxStore;
    /**
     * Created on first use, bound to the main looper and shared by every instance.
     */
    public static Handler uiHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            Mint.initAndStartSession(this.getApplicationContext(), "YOUR_MINT_API_KEY");
            Mint.addExtraData("AddInvoiceTax", "Oncreate");
            setContentView(R.layout.add_invoice_tax_layout);
            taxActivity = this;
            App.setCurrentActivity(this);

            taxStore = InventoryTaxController.getInstance(this);
            // Gives the controller a reference back to this screen; each new instance replaces it.
            taxStore.addTaxView = this;

            doneLayout = (LinearLayout) findViewById(R.id.done_tax_layout);

            nameField = (EditText) findViewById(R.id.invoice_tax_name);
            descriptionField = (EditText) findViewById(R.id.invoice_tax_description);
            amountField = (EditText) findViewById(R.id.invoice_tax_amount);

            typeGroup = (RadioGroup) findViewById(R.id.invoice_tax_type_radio_group);
            flatButton = (RadioButton) findViewById(R.id.invoice_tax_type_flat_radio_button);
            percentageButton = (RadioButton) findViewById(R.id.invoice_tax_type_percentage_radio_button);

            final LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main_layout);
            setupUI(mainLayout);

            // The intent must carry extras. With none, getExtras() returns null, and the caught
            // exception skips every later step, including the back and save listeners.
            String key = AddInvoiceTax.this.getIntent().getExtras().getString("taxId");
            if (key != null) {
                taxId = AddInvoiceTax.this.getIntent().getExtras().getString("taxId");
            }

            // Both a null and an empty id mean a new tax, which keeps the layout's defaults.
            if (taxId != null && !taxId.equals("")) {
                taxStore.getTaxDetails(taxId);
                nameField.setText(taxStore.taxId);
                descriptionField.setText(taxStore.taxName);
                amountField.setText(taxStore.taxDescription);

                // A null code throws here, and since the back, radio and save listeners are all
                // attached after this block, none of them is set. A code other than "1" or "2"
                // keeps the layout's initial checked state.
                taxTypeCode = taxStore.taxAmount;
                if (taxTypeCode.equals("1")) {
                    percentageButton.setChecked(true);
                    flatButton.setChecked(false);
                } else if (taxTypeCode.equals("2")) {
                    flatButton.setChecked(true);
                    percentageButton.setChecked(false);
                }

                taxExtra = taxStore.taxType;
            }

            LinearLayout backLayout = (LinearLayout) findViewById(R.id.back_img_layout);
            backLayout.setOnClickListener(new TaxCloseClickListener(this));

            // Attached after loading, so the setChecked calls above do not run onCheckedChanged.
            typeGroup.setOnCheckedChangeListener(this);
            doneLayout.setOnClickListener(new TaxSaveClickListener(this));

            CommonUtils.overrideFonts(App.getAppContext(), mainLayout);
        } catch (Exception e){
            Logger.logError("AddInvoiceTax", "onCreate", "AddInvoiceTax", e);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int radioButtonId) {
        try {
            int index = typeGroup.indexOfChild(findViewById(radioButtonId));

            switch (index) {
                case 0:
                    taxTypeCode = "2";
                    break;
                case 1:
                    taxTypeCode = "1";
                    break;
                default:
                    taxTypeCode = "2";
                    break;
            }
        } catch(Exception e){
            Logger.logError("AddInvoiceTax", "onCheckedChanged", "AddInvoiceTax", e);
        }
    }

    /**
     * Every view that is not an EditText gets a new TaxTouchListener, and the method recurses into
     * containers. Each child call catches its own errors, so one failing subtree does not stop its
     * siblings.
     */
    public void setupUI(View view) {
        try {
            // Set up touch listener for non-text box views.
            if (!(view instanceof EditText)) {
                view.setOnTouchListener(new TaxTouchListener(this));
            }

            //If a layout container, iterate over children and seed recursion.
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                    View innerView = ((ViewGroup) view).getChildAt(i);
                    setupUI(innerView);
                }
            }
        }catch(Exception e){
            Logger.logError("AddInvoiceTax", "setupUI", "AddInvoiceTax", e);
        }
    }

    /**
     * The handler is made once and reused; posting to it runs the popup work on the main thread
     * from any calling thread.
     */
    public final void showTaxAddedPopup() {
        try{
            if (uiHandler == null) {
                uiHandler = new Handler(Looper.getMainLooper());
            }
            uiHandler.post(new TaxAddedPopupRunnable(this));
        }catch(Exception e){
            Logger.logError("AddInvoiceTax", "showTaxAddedPopup", "AddInvoiceTax", e);
        }
    }

    /**
     * With no focused view, getCurrentFocus() is null; the exception is logged and the keyboard is
     * left as it is.
     */
    public static void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e){
            Logger.logError("AddInvoiceTax", "hideSoftKeyboard", "AddInvoiceTax", e);
        }
    }

    /**
     * One-button dialog with no title and a transparent window; the fonts are set before show(),
     * and the dismiss listener receives this dialog.
     */
    public final void showMessagePopup(final String title, final String message) {
        try {
            LayoutInflater layoutInflater = getLayoutInflater();
            View customView = layoutInflater.inflate(R.layout.alert_popup_only_single_button_layout, null);
            final Button yesClick = (Button) customView.findViewById(R.id.yes_click);
            final RelativeLayout tax_layout = (RelativeLayout) customView.findViewById(R.id.alert_popup_single_button_layout);
            CommonUtils.overrideFonts(App.getAppContext(), tax_layout);
            final TextView titleText = (TextView) customView.findViewById(R.id.title_txt);
            final TextView messageText = (TextView) customView.findViewById(R.id.message_txt);

            titleText.setText(title);
            messageText.setText(message);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            AlertDialog alert = builder.create();
            alert.setView(customView);
            alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alert.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            alert.show();

            yesClick.setOnClickListener(new InvoiceTaxDialogDismissListener(this, alert));
        } catch (Exception e){
            Logger.logError("AddInvoiceTax", "showMessagePopup", "AddInvoiceTax", e);
        }
    }
}
