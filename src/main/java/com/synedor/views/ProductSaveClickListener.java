/*
 * Validates the AddProduct form, fills in default ids and prices, and writes the product through
 * inventoryDb when the save view is clicked. The barcode is settled first. Then connectivity, name
 * and unit checks run in order, and each failure shows an error popup and stops. transactionType
 * decides which of salePrice and rentPrice are read from the form and which are zeroed; a missing
 * required price returns early. A non-empty inventoryId sends that id and uniqueId; otherwise -1
 * and a fixed date string go in their place.
 */
package com.synedor.views;

import android.view.View;
import android.view.View.OnClickListener;

import com.jalvilin.SplashActivity;
import com.synedor.common.PreferenceHelper;

final class ProductSaveClickListener implements OnClickListener {

    final AddProduct product;

    ProductSaveClickListener(final AddProduct product) {
        this.product = product;
    }

    @Override
    public final void onClick(final View v) {
        try {

            // The typed barcode is saved; a blank one is replaced below.
            String barcodeId = product.barcode.getText().toString().trim();

            // A barcode is generated only when none was entered
            if (product.barcode.getText().toString().trim() == null
                    || product.barcode.getText().toString().trim()
                    .equalsIgnoreCase("")) {
                // The current time in milliseconds becomes the barcode; for example, a clock
                // reading of 1234567 gives the barcode "1234567".
                barcodeId = String.valueOf(System.currentTimeMillis());
            }

            // Connectivity is checked before any field, so an offline save stops here even if the
            // form is incomplete.
            if (!SplashActivity.isInternetAvailable()) {
                product.showMessagePopup("Error",
                        "Internet is not available, please try again later");
            }
            else if (product.productName.getText().toString().trim()
                    .equalsIgnoreCase("")) {
                product.showMessagePopup("Error",
                        "Product Name is mandatory");
            }
            else if (product.unitsId == null
                    || product.unitsId.equalsIgnoreCase("")) {
                // unitsId is filled when a unit list item is clicked
                // (ProductUnitItemClickListener). If it is still null or empty, the save stops
                // here.
                product.showMessagePopup("Error",
                        "Unit of Measure is required");
            } else if (!product.unitsNames.contains(product.unitsInput
                    .getText().toString().trim())) {
                // The typed unit text must also be in unitsNames. This catches text edited after a
                // valid pick left an older unitsId set.
                product.showMessagePopup(
                        "Error",
                        "Please select Unit of Measure from the list"
                );
            } else {

                // Category and manufacturer are optional. An empty id becomes -1 so that
                // Integer.parseInt below succeeds.
                if (product.categoryId == null
                        || product.categoryId.equalsIgnoreCase("")) {
                    product.categoryId = "-1";

                }

                if (product.unitsId == null
                        || product.unitsId.equalsIgnoreCase("")) {
                    product.unitsId = "-1";

                }

                if (product.manufacturerId == null
                        || product.manufacturerId.equalsIgnoreCase("")) {
                    product.manufacturerId = "-1";

                }

                // Type 7 stores both prices as 0.0. A type that no branch matches keeps whatever
                // salePrice and rentPrice AddProduct already holds.
                if (product.transactionType == 7) {
                    product.salePrice = 0.0;
                    product.rentPrice = 0.0;
                } else if (product.transactionType == 3) {

                    // For type 3 only the rent field is required, and sale is zeroed. A value like
                    // "12.50" parses to 12.5; non-numeric text throws, the outer catch prints it,
                    // and nothing is saved.
                    if (product.maxRentPrice.getText().toString().trim()
                            .equalsIgnoreCase("")) {

                        product.showMessagePopup("Error",
                                "Rent Price is mandatory");

                        // The early return leaves categoryId and manufacturerId already set to -1
                        // where they were empty, but writes nothing to inventoryDb.
                        return;

                    }

                    product.salePrice = 0.0;
                    product.rentPrice = Double
                            .parseDouble(product.maxRentPrice
                                    .getText().toString().trim());

                } else if (product.transactionType == 2) {

                    // Type 2 mirrors type 3 with the roles swapped: the sale price is required and
                    // the rent price is zeroed.
                    if (product.maxSalePrice.getText().toString().trim()
                            .equalsIgnoreCase("")) {

                        product.showMessagePopup("Error",
                                "Sale Price is mandatory");

                        return;
                    }

                    product.salePrice = Double
                            .parseDouble(product.maxSalePrice
                                    .getText().toString().trim());
                    product.rentPrice = 0.0;

                } else if (product.transactionType == 8) {

                    // Type 8 requires both prices and checks sale before rent, so an empty sale
                    // field reports only the sale error.
                    if (product.maxSalePrice.getText().toString().trim()
                            .equalsIgnoreCase("")) {

                        product.showMessagePopup("Error",
                                "Sale Price is mandatory");

                        return;
                    }

                    if (product.maxRentPrice.getText().toString().trim()
                            .equalsIgnoreCase("")) {

                        product.showMessagePopup("Error",
                                "Rent Price is mandatory");

                        return;
                    }

                    product.salePrice = Double
                            .parseDouble(product.maxSalePrice
                                    .getText().toString().trim());
                    product.rentPrice = Double
                            .parseDouble(product.maxRentPrice
                                    .getText().toString().trim());

                }

                // A non-empty inventoryId takes this branch, which sends the parsed id and
                // product.uniqueId. Otherwise -1 and a fixed date string fill those slots.
                if (product.inventoryId != null
                        && !product.inventoryId.equals("")) {

                    try {
                        // Integer.parseInt throws NumberFormatException when inventoryId, orgID,
                        // AUserID or any of the three ids is non-numeric. The catch below prints
                        // it, and nothing is written.
                        product.inventoryDb.setInventoryParts(
                                Integer.parseInt(product.inventoryId),
                                product.productName.getText().toString().trim(),
                                Integer.parseInt(PreferenceHelper
                                        .getValue("orgID")),
                                product.skuCode.getText().toString().trim(),
                                Integer.parseInt(PreferenceHelper
                                        .getValue("AUserID")),
                                product.description.getText().toString().trim(),
                                "",
                                "",
                                barcodeId,
                                Integer.parseInt(product.categoryId),
                                Integer.parseInt(product.unitsId),
                                Integer.parseInt(product.categoryId),
                                Integer.parseInt(product.manufacturerId),
                                product.transactionType,
                                product.rentPrice,
                                product.salePrice,
                                "",
                                System.currentTimeMillis(),
                                product.uniqueId,
                                "-1",
                                1,
                                "-1"
                        );
                    } catch (NumberFormatException nx) {
                        // A parse failure shows up only as a stack trace, so the user gets no sign
                        // that the save did not happen.
                        nx.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {

                    try {
                        // The argument layout matches the branch above, but -1 replaces the parsed
                        // inventoryId and a fixed date string replaces uniqueId.
                        product.inventoryDb.setInventoryParts(
                                -1,
                                product.productName.getText().toString().trim(),
                                Integer.parseInt(PreferenceHelper
                                        .getValue("orgID")),
                                product.skuCode.getText().toString().trim(),
                                Integer.parseInt(PreferenceHelper
                                        .getValue("AUserID")),
                                product.description.getText().toString().trim(),
                                "",
                                "",
                                barcodeId,
                                Integer.parseInt(product.categoryId),
                                Integer.parseInt(product.unitsId),
                                Integer.parseInt(product.categoryId),
                                Integer.parseInt(product.manufacturerId),
                                product.transactionType,
                                product.rentPrice,
                                product.salePrice,
                                "",
                                System.currentTimeMillis(),
                                "1/1/1900",
                                "-1",
                                1,
                                "-1"
                        );
                    } catch (NumberFormatException nx) {
                        // As above, parse failures here are only printed: nothing is saved and no
                        // message appears.
                        nx.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
            // Catches failures outside the two inventory writes, such as a non-numeric price in
            // Double.parseDouble, so the handler never throws.
            ex.printStackTrace();
        }
    }
}
