package com.jalvilin;

/**
 * View holder for payment list
 */
final class PaymentViewHolder {
}
