/*
 * Empty holder class; LineItemAdapter tags each row view with a fresh instance.
 */
package com.jalvilin;

final class RowViewHolder
{
}
