/*
 * Rebuilds the slide-out menu list: sets a new EntryListAdapter over SplashActivity's "job"
 * utility items on details.itemList, then toggles menuHelper. Any exception is only printed.
 */
package com.jalvilin;

import android.view.View;

import com.synedor.adapters.EntryListAdapter;

final class QuotationListReloadListener implements View.OnClickListener {
  final QuotationDetails details;

  QuotationListReloadListener(QuotationDetails details) {
    this.details = details;
  }

  @Override
  public final void onClick(View view) {
    try {
      details.listAdapter = new EntryListAdapter(details, SplashActivity.getUtilitySliderItems("job"));
      details.itemList.setAdapter(details.listAdapter);
      details.menuHelper.toggle();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
