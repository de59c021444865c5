/*
 * A header row; EntryListAdapter casts to it whenever isSection returns true, then reads getTitle.
 */
package com.synedor.adapters;

public final class SectionItem implements ListItem {

  private final String title;

  public SectionItem(final String title) {
    this.title = title;
  }

  @Override
  public final boolean isSection() {
    return true;
  }

  public final String getTitle() {
    return title;
  }

}
