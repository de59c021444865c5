/*
 * Declares an empty package-level holder class with no fields or methods.
 */
package com.jalvilin;

final class DescRateViewHolder
{
}
