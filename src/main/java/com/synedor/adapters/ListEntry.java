/*
 * A non-section row for EntryListAdapter holding the title that the adapter matches on.
 */
package com.synedor.adapters;

public final class ListEntry implements ListItem {
  public final String title;

  public ListEntry(final String title) {
    this.title = title;
  }

  @Override
  public final boolean isSection() {
    return false;
  }
}
