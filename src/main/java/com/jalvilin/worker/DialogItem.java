/*
 * Plain data for one dialog row: its text, an optional left icon, and the id reported when it is
 * clicked.
 */
package com.jalvilin.worker;

import android.graphics.drawable.Drawable;

public final class DialogItem {
    public CharSequence title;
    public Drawable icon;
    public int id;
}
