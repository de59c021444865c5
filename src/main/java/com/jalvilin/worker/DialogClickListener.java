/*
 * Passes an AlertDialog list click on to the owning ItemDialog's listener. It looks up the clicked
 * position in the owner's adapter and hands on the item's id rather than the position.
 */
package com.jalvilin.worker;

import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Outer.
     */
    final ItemDialog owner;
    
    DialogClickListener(final ItemDialog d) {
	this.owner = d;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
	final DialogItem item =
	    (DialogItem) this.owner.adapter.getItem(which);
	// A click is silently ignored while the owner has no listener set.
	if (this.owner.listener != null) {
	    this.owner.listener.onClick(item.id);
	}
    }
}
