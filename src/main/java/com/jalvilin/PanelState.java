/*
 * Names the four stages of a panel moving between hidden and shown.
 */
package com.jalvilin;

enum PanelState {
    HIDING,
    HIDDEN,
    SHOWING,
    SHOWN
}
