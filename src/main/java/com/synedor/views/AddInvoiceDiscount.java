/*
 * Shows a form for adding or editing an invoice discount. The chosen type is kept as a pair: a
 * code in discountTypeCode ("2" flat, "1" percentage) and a matching label in discountTypeLabel.
 * onCreate registers the screen with InventoryDiscountController and loads an existing discount
 * when a discountId extra is present. Only after that does it attach the radio-group and save
 * listeners. onCheckedChanged keeps the pair in step with the checked button.
 * showDiscountAddedPopup posts DiscountAddedPopupRunnable to the main looper, so it can be called
 * from any thread.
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
import com.synedor.data.InventoryDiscountController;
import com.splunk.mint.Mint;

/**
 * This Class is used to write all operation related to Invoice Discount Details.
 */
public class AddInvoiceDiscount extends Activity implements RadioGroup.OnCheckedChangeListener{

    LinearLayout doneLayout;
    RadioGroup typeGroup;
    RadioButton flatButton;
    RadioButton percentageButton;

    /**
     * Label and code always change together; a new discount starts as flat, with code "2".
     */
    String discountTypeLabel = "Flat";
    String discountTypeCode = "2";
    EditText codeField;
    EditText nameField;
    EditText descriptionField;
    EditText amountField;

    String discountId;
    /**
     * Taken from the loaded record's toDate; it stays null for a new discount.
     */
    String discountExtra;

    com.synedor.data.InventoryDiscountController discountStore;
    /**
     * Created on first use, bound to the main looper and shared by every instance.
     */
    public static Handler uiHandler;
    /**
     * Static handle to the latest instance, set in onCreate.
     */
    public static Activity discountActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            Mint.initAndStartSession(this.getApplicationContext(), "YOUR_MINT_API_KEY");
            Mint.addExtraData("AddInvoiceDiscount", "Oncreate");
            setContentView(R.layout.add_invoice_discount_layout);
            discountActivity = this;
            App.setCurrentActivity(this);

            discountStore = InventoryDiscountController.getInstance(this);
            // Gives the controller a reference back to this screen; each new instance replaces it.
            discountStore.addInvoiceDiscountScreen = this;

            doneLayout = (LinearLayout) findViewById(R.id.done_discount_layout);

            codeField = (EditText) findViewById(R.id.invoice_discount_code);
            nameField = (EditText) findViewById(R.id.invoice_discount_name);
            descriptionField = (EditText) findViewById(R.id.invoice_discount_description);
            amountField = (EditText) findViewById(R.id.invoice_discount_amount);

            typeGroup = (RadioGroup) findViewById(R.id.invoice_discount_type_radio_group);
            flatButton = (RadioButton) findViewById(R.id.invoice_discount_type_flat_radio_button);
            percentageButton = (RadioButton) findViewById(R.id.invoice_discount_type_percentage_radio_button);

            LinearLayout backLayout = (LinearLayout) findViewById(R.id.back_img_layout);
            backLayout.setOnClickListener(new DiscountCloseClickListener(this));

            final LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main_layout);
            // Runs before the extras are read, so touch handling is in place even if loading fails
            // later.
            setupUI(mainLayout);

            // The intent must carry extras. With none, getExtras() returns null and the exception
            // is caught below, so neither the type listener nor the save listener gets attached.
            String key = AddInvoiceDiscount.this.getIntent().getExtras().getString("discountId");
            // A missing key leaves discountId null and the form empty for a new discount; the
            // second getString returns the same value as key.
            if (key != null) {
                discountId = AddInvoiceDiscount.this.getIntent().getExtras().getString("discountId");
            }

            if (discountId != null && !discountId.equals("")) {
                discountStore.loadDiscountDetails(discountId);

                codeField.setText(discountStore.discountCode);
                nameField.setText(discountStore.discountName);
                descriptionField.setText(discountStore.discountAmount);
                amountField.setText(discountStore.description);

                // The type code is read from the loaded record. A value other than "1" or "2"
                // leaves both radio buttons and discountTypeLabel at their current values. A null
                // value throws and ends setup.
                discountTypeCode=discountStore.couponCode;

                if (discountTypeCode.equals("1")) {
                    discountTypeLabel = "Percentage";
                    percentageButton.setChecked(true);
                    flatButton.setChecked(false);
                } else if (discountTypeCode.equals("2")) {
                    discountTypeLabel = "Flat";
                    flatButton.setChecked(true);
                    percentageButton.setChecked(false);
                }
                discountExtra = discountStore.toDate;
            }

            // Attached only after the loaded type has been applied, so the setChecked calls above
            // do not run onCheckedChanged.
            typeGroup.setOnCheckedChangeListener(this);
            doneLayout.setOnClickListener(new DiscountSaveClickListener(this));

            CommonUtils.overrideFonts(App.getAppContext(), mainLayout);
        } catch(Exception e){
            Logger.logError("AddInvoiceDiscount", "onCreate", "AddInvoiceDiscount", e);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int radioButtonId) {
        try {
            int index = typeGroup.indexOfChild(findViewById(radioButtonId));

            switch (index) {
                case 0:
                    discountTypeCode = "2";
                    discountTypeLabel = "Flat";
                    break;
                case 1:
                    discountTypeCode = "1";
                    discountTypeLabel = "Percentage";
                    break;
                default:
                    discountTypeCode = "2";
                    discountTypeLabel = "Flat";
                    break;
            }
        } catch(Exception e){
            Logger.logError("AddInvoiceDiscount", "onCheckedChanged", "AddInvoiceDiscount", e);
        }
    }

    /**
     * The handler is created once and reused; posting to it runs the popup work on the main
     * thread, whichever thread calls this.
     */
    public final void showDiscountAddedPopup() {
        try{
            if (uiHandler == null) {
                uiHandler = new Handler(Looper.getMainLooper());
            }
            uiHandler.post(new DiscountAddedPopupRunnable(this));
        }catch(Exception e){
            Logger.logError("AddInvoiceDiscount", "showDiscountAddedPopup", "AddInvoiceDiscount", e);
        }
    }

    /**
     * Same recursion as AddCustomer.setupUI: every non-EditText view, containers included, gets a
     * new DiscountTouchListener, and each child call catches its own errors.
     */
    public void setupUI(View view) {
        try {
            // Set up touch listener for non-text box views.
            if (!(view instanceof EditText)) {
                view.setOnTouchListener(new DiscountTouchListener(this));
            }

            //If a layout container, iterate over children and seed recursion.
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                    View innerView = ((ViewGroup) view).getChildAt(i);
                    setupUI(innerView);
                }
            }
        }catch(Exception e){
            Logger.logError("AddInvoiceDiscount", "setUpUI", "AddInvoiceDiscount", e);
        }
    }

    /**
     * A null getCurrentFocus() makes this throw; the exception is logged and nothing is hidden.
     */
    public static void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e){
            Logger.logError("AddInvoiceDiscount", "hideSoftKeyboard", "AddInvoiceDiscount", e);
        }
    }

    /**
     * One-button dialog from the shared layout. No title and a transparent window leave only the
     * inflated view visible, and the dismiss listener receives this dialog.
     */
    public final void showMessagePopup(final String title, final String message) {
        try {
            LayoutInflater layoutInflater = getLayoutInflater();
            View customView = layoutInflater.inflate(R.layout.alert_popup_only_single_button_layout, null);
            final Button yesClick = (Button) customView.findViewById(R.id.yes_click);
            final RelativeLayout tax_layout = (RelativeLayout) customView.findViewById(R.id.alert_popup_single_button_layout);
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

            yesClick.setOnClickListener(new DiscountDialogDismissListener(this, alert));

            CommonUtils.overrideFonts(App.getAppContext(), tax_layout);
        } catch (Exception e){
            Logger.logError("AddInvoiceDiscount", "showMessagePopup", "AddInvoiceDiscount", e);
        }
    }
}
