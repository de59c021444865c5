package com.synedor.common;

/**
 * Receives the choice made in an ActionSheet: the index of the chosen button among the other
 * (non-cancel) button titles, in the order they were given.
 */
public interface ActionSheetListener {
	void onActionSheetButtonClick(ActionSheet actionSheet, int index);
}
