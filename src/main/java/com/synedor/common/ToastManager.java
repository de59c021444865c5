package com.synedor.common;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Maintains the queue of notifications to show, in order of priority.
 */
final class ToastManager extends Handler implements Comparator {

	/**
	 * Keyed weakly by activity, so an activity that is gone does not keep its manager alive.
	 */
	private static WeakHashMap instances;
	/**
	 * Ordered by compare, so the highest priority sits at the head, and only the head is ever
	 * displayed.
	 */
	private final Queue pending = new PriorityQueue(1, this);
	private final Queue shown = new LinkedList();

	private static ActivityLifecycleHook lifecycleHook;

	/**
	 * Access the instance for the given activity, creating it if needed
	 */
	static synchronized ToastManager getInstance(Activity activity) {
		if (instances == null) {
			instances = new WeakHashMap(1);
		}
		ToastManager instance = (ToastManager) instances.get(activity);
		if (instance == null) {
			instance = new ToastManager();
			// Below SDK level 14, no lifecycle hook is registered.
			if (Build.VERSION.SDK_INT >= 14) {
				if (lifecycleHook == null) {
					lifecycleHook = new ApplicationLifecycleHook();
				}
				lifecycleHook.register(activity.getApplication());
			}
			instances.put(activity, instance);
		}
		return instance;
	}

	/**
	 * Process the next notification, if necessary
	 */
	private void showNext() {
		if (!pending.isEmpty()) {
			// If the head is not showing yet, it is displayed. If it is timed, the queue is
			// checked again after its duration plus both animations, e.g. 3000 + 300 + 300 = 3600
			// ms. A duration of -1 keeps it until cancelled.
			NotificationBuilder config = (NotificationBuilder) pending.peek();
			if (!config.isShowing()) {
				Message m = obtainMessage(-1040157475);
				m.obj = config;
				sendMessage(m);
			} else if (config.getDuration() != -1) {
				sendMessageDelayed(
						obtainMessage(794631),
						config.getDuration()
								+ config.inAnimation.getDuration()
								+ config.outAnimation.getDuration());
			}
		}
	}

	/**
	 * Collects all notifications which are currently visible
	 */
	private static void collectShowing(Collection collection,
			Collection output) {
		for (Iterator i = collection.iterator(); i.hasNext();) {
			NotificationBuilder e = (NotificationBuilder) i.next();
			if (e.isShowing()) {
				output.add(e);
			}
		}
	}

	/**
	 * Cancels all notifications for the given activity
	 */
	static synchronized void cancelAll(Activity activity) {
		// Cancel all toasts for this activity
		if (instances == null) {
			return;
		}
		// Removed first, so a later getInstance for this activity starts with a new, empty
		// manager.
		ToastManager service = (ToastManager) instances.remove(activity);
		if (service == null) {
			return;
		}
		// Cancel all scheduled messages
		service.removeMessages(794631);
		service.removeMessages(-1040157475);
		service.removeMessages(-1040155167);
		// Cancel all visible toasts
		Set showing = new HashSet();
		collectShowing(service.pending, showing);
		collectShowing(service.shown, showing);
		for (Iterator i = showing.iterator(); i.hasNext();) {
			service.cancel((NotificationBuilder) i.next());
		}
		service.pending.clear();
		service.shown.clear();
	}

	/**
	 * Stop showing the given notification
	 */
	private void cancel(NotificationBuilder toast) {
		// The item is removed from the queues before hide. Hide calls cancel only while the item
		// is still queued, so removing it first is what stops the recursion.
		if (pending.contains(toast) || shown.contains(toast)) {
			removeMessages(794631, toast);
			removeMessages(-1040157475, toast);
			removeMessages(-1040155167, toast);
			pending.remove(toast);
			shown.remove(toast);
			hide(toast);
		}
	}

	/**
	 * Hide the given element from the view
	 */
	private void hide(NotificationBuilder element) {
		if (pending.contains(element) || shown.contains(element)) {
			cancel(element);
			return;
		}
		View view = element.getView();
		if (((ViewGroup) view.getParent()) != null) {
			element.outAnimation
			.setAnimationListener(new ToastAnimationListener(
					element));
			view.clearAnimation();
			view.startAnimation(element.outAnimation);
		}
		sendMessage(obtainMessage(794631));
	}

	/**
	 * Add a notification to the queue to be shown
	 */
	final void add(NotificationBuilder toast) {
		// The default fades are loaded before showNext because it reads both animation durations.
		pending.add(toast);
		if (toast.inAnimation == null) {
			toast.inAnimation = AnimationUtils
					.loadAnimation(
							toast.getActivity(),
							android.R.anim.fade_in);
		}
		if (toast.outAnimation == null) {
			toast.outAnimation = AnimationUtils
					.loadAnimation(
							toast.getActivity(),
							android.R.anim.fade_out);
		}
		showNext();
	}

	public final int compare(final Object arg0, final Object arg1) {
		NotificationBuilder first = (NotificationBuilder) arg0;
		NotificationBuilder second = (NotificationBuilder) arg1;

		int p1 = first.priority;
		int p2 = second.priority;

		// The result is reversed so larger priorities sort first, e.g. 5 before 1. Equal
		// priorities have no set order.
		return p1 < p2 ? 1 : p1 == p2 ? 0 : -1;
	}

	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 794631:
			showNext();
			break;
		case -1040157475:
			NotificationBuilder gc = (NotificationBuilder) msg.obj;
			View v = gc.getView();
			// The view is attached only once, to the given container or else to the activity
			// content.
			if (v.getParent() == null) {
				ViewGroup tg = gc.getContainer();
				ViewGroup.LayoutParams params = gc.getLayoutParams();
				if (tg != null) {
					tg.addView(v, params);
				} else {
					gc.getActivity().addContentView(
							v, params);
				}
			}
			v.clearAnimation();
			v.startAnimation(gc.inAnimation);
			if (v.getVisibility() != View.VISIBLE) {
				v.setVisibility(View.VISIBLE);
			}

			int delay = gc.getDuration();
			if (delay != -1) {
				Message m = obtainMessage(-1040155167);
				m.obj = gc;
				sendMessageDelayed(
						m, delay);
			} else {
				// An untimed item moves from pending to shown, so the next item can come up.
				pending.remove(gc);
				shown.add(gc);
			}
			break;
		case -1040155167:
			gc = (NotificationBuilder) msg.obj;
			hide(gc);
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}

	private ToastManager() {

	}
}
