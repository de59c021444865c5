package com.synedor.common;

/**
 * How long a NotificationBuilder banner stays up (ms, -1 = until cancelled) and its background
 * colour.
 */
public class NotificationStyle {
	final int duration;
	final int background;

	public NotificationStyle(int duration, int background) {
		this.duration = duration;
		this.background = background;
	}
}
