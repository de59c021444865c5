/*
 * Mutable holder for one display record: an id, a status and a count, plus several text fields
 * filled through setters. Only id, title, description, code, status, message and text have
 * getters. Extra, label, note and count can be written but never read back through this class.
 */
package com.jalvilin.worker;

import android.util.Log;

public final class DisplayInfo {
	private int id;
	private String title;
	private String description;
	private String code;
	private int status;
	private String message;
	private String extra;
	private String text;
	private String label;
	private String note;
	private int count;
	public final int getId() {
		return id;
	}
	public final void setId(final int id) {
		this.id = id;
	}
	public final void setTitle(final String title) {
		this.title = title;
	}
	public final String getTitle() {
		return title;
	}
	public final void setStatus(final int status) {
		this.status = status;
	}
	public final void setDescription(final String description) {
		this.description = description;
	}
	public final String getDescription() {
		return this.description;
	}
	public final void setCount(final int count) {
		this.count = count;
	}
	public final void setCode(final String code) {
		this.code = code;
	}
	public final String getCode() {
		return this.code;
	}
	public final void setMessage(final String message) {
		this.message = message;
	}
	public final int getStatus() {
		return this.status;
	}
	public final void setText(final String text) {
		// Every text assignment is logged at debug level under the synedor tag, including the full
		// text value.
		Log.d("synedor", "inside setMText, mText = " + text);
		this.text = text;		
	}
	public final String getMessage() {
		return this.message;
	}
	public final void setExtra(final String extra) {
		this.extra = extra;
	}
	public final String getText() {
		return this.text;
	}
	public final void setLabel(final String label) {
		this.label = label;
	}
	public final void setNote(final String note) {
		this.note = note;
	}
}
