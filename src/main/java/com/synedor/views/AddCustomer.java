/*
 * Shows a form for creating or editing a customer, and pre-fills it from CustomerController when a
 * non-empty customerId extra arrives. As the user types in the address box, onTextChanged starts
 * an AddCustomerDataTask at every third trimmed character and first saves the text in searchText.
 * setupUI walks the view tree and gives every view that is not a text field a
 * CustomerTouchListener. Each method catches its own exceptions and passes them to Logger, so a
 * failure ends only the method it happens in.
 */
package com.synedor.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.CommonUtils;
import com.synedor.data.CustomerController;
import com.synedor.data.GeocodeService;
import com.splunk.mint.Mint;

import java.util.ArrayList;

public class AddCustomer extends Activity implements TextWatcher {
    Button doneButton;
    AutoCompleteTextView addressField;

    /**
     * Suggestion rows, each a list of strings; the list is created empty again on every onCreate.
     */
    ArrayList<ArrayList<String>> addressSuggestions;
    ArrayAdapter addressAdapter;
    /**
     * Untrimmed address text saved when onTextChanged starts a lookup; it holds the text of the
     * last lookup, not of every keystroke.
     */
    String searchText = "";
    /**
     * Static handle to the most recently created instance, set in onCreate, so code that holds no
     * reference can still reach the open screen.
     */
    public static Activity currentActivity;
    /**
     * Null or empty means a new customer; a non-empty value from the intent makes onCreate load
     * that record.
     */
    String customerId = null;
	EditText customerNameField;

	EditText cityField;

	EditText postalCodeField;

	EditText stateField;

	EditText countryField;

	EditText phoneField;

	EditText mobileField;

	EditText emailField;

	EditText firstNameField;

	EditText lastNameField;

	EditText notesField;

    /**
     * These four get the latitude, longitude, image and unique id of a loaded customer, and stay
     * null for a new one.
     */
    String extraFieldOne = null;
    String extraFieldTwo = null;
    String extraFieldThree = null;
    String extraFieldFour = null;

	CustomerController customerDbHelper;
	CustomerController customerStore;
	GeocodeService dbHelper;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // One try covers the whole setup, so an exception at any step skips every later step,
        // including the click listeners and the font override.
        try {
            super.onCreate(savedInstanceState);
            Mint.initAndStartSession(this.getApplicationContext(), "YOUR_MINT_API_KEY");
            Mint.addExtraData("AddCustomer", "Oncreate");
            setContentView(R.layout.add_customer);
            currentActivity=this;
            App.setCurrentActivity(this);
            // Reset before the extras are read, so a start without a customerId opens an empty
            // form.
            customerId = null;
            customerDbHelper = CustomerController.getInstance(this);
            customerStore = CustomerController.getInstance(this);
            dbHelper = GeocodeService.getInstance(this);

            customerNameField = (EditText) findViewById(R.id.customer_name);
            addressField = (AutoCompleteTextView) findViewById(R.id.autoCompleteAddress);
            cityField = (EditText) findViewById(R.id.city);
            postalCodeField = (EditText) findViewById(R.id.postal_code);
            stateField = (EditText) findViewById(R.id.state);
            countryField = (EditText) findViewById(R.id.country);
            phoneField = (EditText) findViewById(R.id.phone);
            mobileField = (EditText) findViewById(R.id.mobile);
            emailField = (EditText) findViewById(R.id.email);
            firstNameField = (EditText) findViewById(R.id.first_name);
            lastNameField = (EditText) findViewById(R.id.last_name);
            notesField = (EditText) findViewById(R.id.enter_notes);

            final RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
            // Called after setContentView, because setupUI can reach every child only once the
            // layout tree exists.
            setupUI(mainLayout);

            TextView headerTitle = (TextView) findViewById(R.id.header_title);
            headerTitle.setText(App.getAppContext().getResources().getString(R.string.customer_details));

            // getExtras() returns null when the intent carries no bundle; this check keeps a plain
            // start from throwing.
            if (getIntent().getExtras() != null) {
                customerId = getIntent().getExtras().getString("customerId");
            }

            LinearLayout backLayout = (LinearLayout) findViewById(R.id.back_img_layout);
            backLayout.setOnClickListener(new FinishOnClickListener(this));

            LinearLayout doneLayout = (LinearLayout) findViewById(R.id.done_job_layout);
            doneLayout.setOnClickListener(new CustomerSaveClickListener(this));
            addressSuggestions = new ArrayList();

            // Loads the record into the controller's public fields and then copies them into the
            // form; a new customer keeps the layout's defaults.
            if (customerId != null && !customerId.equals("")) {
                customerStore.loadCustomerDetails(customerId);

                customerNameField.setText(customerStore.customerId);
                addressField.setText(customerStore.customerName);
                cityField.setText(customerStore.address);
                postalCodeField.setText(customerStore.city);
                stateField.setText(customerStore.country);
                countryField.setText(customerStore.zipcode);
                phoneField.setText(customerStore.phone);
                mobileField.setText(customerStore.mobile);
                emailField.setText(customerStore.email);
                firstNameField.setText(customerStore.firstName);
                lastNameField.setText(customerStore.lastName);
                notesField.setText(customerStore.note);

                extraFieldOne = customerStore.latitude;
                extraFieldTwo = customerStore.longitude;
                extraFieldThree = customerStore.customerImage;
                extraFieldFour = customerStore.uniqueId;
            }
            // Both the adapter and the text watcher on the next line are attached after the
            // pre-fill above, so putting a loaded address into the box does not start a lookup.
            addressField.setAdapter(new AddressAutoCompleteAdapter(this,this));
            // Typed text also goes to the web geocoder (onTextChanged).
            addressField.addTextChangedListener(this);

            doneButton = (Button) findViewById(R.id.done_button);
            // The done button has its own listener, in addition to the one on doneLayout above.
            doneButton.setOnClickListener(new CustomerSaveListener(this));

            CommonUtils.overrideFonts(App.getAppContext(), mainLayout);
        } catch (Exception e) {
            com.jalvilin.worker.Logger.logError("AddCustomer", "onCreate", "AddCustomer", e);
        }
    }

    /**
     * Recurses through the tree: every view that is not an EditText gets a new
     * CustomerTouchListener, containers included. An EditText is never a ViewGroup, so recursion
     * stops at text fields. Each call has its own try, so a failing child stops only its own
     * subtree and the parent loop moves on to the next child.
     */
    public void setupUI(View view) {
        try {
            // Set up touch listener for non-text box views.
            if (!(view instanceof EditText)) {
                view.setOnTouchListener(new CustomerTouchListener(this));
            }

            //If a layout container, iterate over children and seed recursion.
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                    View innerView = ((ViewGroup) view).getChildAt(i);
                    setupUI(innerView);
                }
            }
        }catch(Exception e){
            Logger.logError("AddCustomer", "setupUI", "AddCustomer", e);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //when the text in search inputbox changes
        try {
            // Fires only when the trimmed length is a multiple of three. Typing "abcd" starts a
            // lookup at "abc" (length 3) only. Clearing the box gives length 0, which also fires.
            // A trailing space keeps the trimmed length, so "abc " starts a second lookup with the
            // same words.
            if ((addressField.getText().toString().trim().length() % 3) == 0) {
                // Saved before the task runs; the task gets this activity both in its constructor
                // and as its execute argument.
                searchText = addressField.getText().toString();

                AddCustomerDataTask task = new AddCustomerDataTask(this, (byte) 0);
                task.execute(this);
            }
        }catch(Exception e){
            Logger.logError("AddCustomer", "onTextChanged", "AddCustomer", e);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * getCurrentFocus() is null when no view has focus; the resulting NullPointerException is
     * caught and logged, and the keyboard stays as it is.
     */
    public static void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e){
            Logger.logError("AddCustomer", "hideSoftKeyboard", "AddCustomer", e);
        }
    }

    /**
     * Builds a one-button dialog from the shared single-button layout. The button's listener is
     * attached after show() and receives the dialog itself.
     */
    public final void showMessagePopup(final String title, final String message) {
        try {
            LayoutInflater layoutInflater = getLayoutInflater();
            View customView = layoutInflater.inflate(R.layout.alert_popup_only_single_button_layout, null);
            final Button yesClick = (Button) customView.findViewById(R.id.yes_click);
            final RelativeLayout popupLayout = (RelativeLayout) customView.findViewById(R.id.alert_popup_single_button_layout);
            final TextView titleText = (TextView) customView.findViewById(R.id.title_txt);
            final TextView messageText = (TextView) customView.findViewById(R.id.message_txt);

            titleText.setText(title);
            messageText.setText(message);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            AlertDialog alert = builder.create();
            alert.setView(customView);
            // Must come before show(), since a window feature can't be requested once the dialog's
            // content has been set up.
            alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Color 0 is fully transparent, so only the custom layout's own background shows.
            alert.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            alert.show();

            yesClick.setOnClickListener(new AddCustomerDismissClickListener(this, alert));

            CommonUtils.overrideFonts(App.getAppContext(), popupLayout);
        } catch (Exception e){
            Logger.logError("AddCustomer", "showMessagePopup", "AddCustomer", e);
        }
    }

}
