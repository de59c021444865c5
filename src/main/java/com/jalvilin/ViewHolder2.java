package com.jalvilin;

/**
 * View holder for payment list
 */
final class ViewHolder2 {
}
