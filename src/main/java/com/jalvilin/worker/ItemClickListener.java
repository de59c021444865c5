/*
 * Callback that receives the id of the dialog item the user clicked, not its position.
 */
package com.jalvilin.worker;

public interface ItemClickListener {
	void onClick(int id);
	
}
