/*
 * Lets EntryListAdapter tell section headers from entries before casting each row.
 */
package com.synedor.adapters;

public interface ListItem {
  public boolean isSection();
}
