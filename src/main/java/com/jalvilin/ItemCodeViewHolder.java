/*
 * Field-less object that ItemCodeListAdapter sets as each row view's tag.
 */
package com.jalvilin;

final class ItemCodeViewHolder {
  ItemCodeViewHolder() {
  }
}
