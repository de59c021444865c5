package com.synedor.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.jalvilin.worker.Logger;

/**
 * A sheet of option buttons with a cancel button, shown as a dialog fragment; the chosen option's
 * index goes to the ActionSheetListener. Built with createBuilder(...).set...().show().
 */
public class ActionSheet extends DialogFragment implements DialogInterface.OnClickListener {

	private static final String CANCEL_TITLE = "cancel_title";
	private static final String OTHER_TITLES = "other_titles";
	private static final String CANCELABLE_ON_TOUCH_OUTSIDE = "cancelable_ontouchoutside";

	ActionSheetListener listener;

	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(fragmentManager);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog dialog = null;
		try {
			Bundle args = getArguments();
			dialog = new AlertDialog.Builder(getActivity())
					.setItems(args.getStringArray(OTHER_TITLES), this)
					.setNegativeButton(args.getString(CANCEL_TITLE), null)
					.create();
			dialog.setCanceledOnTouchOutside(args.getBoolean(CANCELABLE_ON_TOUCH_OUTSIDE));
		} catch (Exception e) {
			Logger.logError("ActionSheet", "onCreateDialog()", "ActionSheet", e);
		}
		return dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			if (listener != null) {
				listener.onActionSheetButtonClick(this, which);
			}
		} catch (Exception e) {
			Logger.logError("ActionSheet", "onClick()", "ActionSheet", e);
		}
	}

	public static class Builder {
		private final FragmentManager fragmentManager;
		private String cancelButtonTitle;
		private String[] otherButtonTitles;
		private String tag = "actionSheet";
		private boolean cancelableOnTouchOutside;
		private ActionSheetListener listener;

		Builder(FragmentManager fragmentManager) {
			this.fragmentManager = fragmentManager;
		}

		public Builder setCancelButtonTitle(String title) {
			cancelButtonTitle = title;
			return this;
		}

		public Builder setOtherButtonTitles(String... titles) {
			otherButtonTitles = titles;
			return this;
		}

		public Builder setTag(String tag) {
			this.tag = tag;
			return this;
		}

		public Builder setCancelableOnTouchOutside() {
			cancelableOnTouchOutside = true;
			return this;
		}

		public Builder setListener(ActionSheetListener listener) {
			this.listener = listener;
			return this;
		}

		public ActionSheet show() {
			ActionSheet actionSheet = null;
			try {
				Bundle args = new Bundle();
				args.putString(CANCEL_TITLE, cancelButtonTitle);
				args.putStringArray(OTHER_TITLES, otherButtonTitles);
				args.putBoolean(CANCELABLE_ON_TOUCH_OUTSIDE, cancelableOnTouchOutside);
				actionSheet = new ActionSheet();
				actionSheet.setArguments(args);
				actionSheet.listener = listener;
				actionSheet.show(fragmentManager, tag);
			} catch (Exception e) {
				Logger.logError("ActionSheet", "show()", "ActionSheet", e);
			}
			return actionSheet;
		}
	}
}
