/*
 * Holds one configuration entry's title, URL, type, value and page number, plus two empty vectors
 * and a false loaded flag set up by the constructor. The type has no setter, and the value can be
 * set only from within the package.
 */
package com.jalvilin.worker;

import java.util.Vector;

public final class ConfigEntry {
	private Vector pages, fields;
	private String type, url;
	private String title;
	private int pageNumber;
	private boolean loaded;
	
	String value = null;
	public ConfigEntry() {
		pages = new Vector();
		fields = new Vector();
		loaded = false;
	}
	
	/**
	 * Returns the title.
	 * @return the title.
	 */
	public final String getTitle() {
		return title;
	}
	
	public final void setPageNumber(final int pageNumber) {
		this.pageNumber = pageNumber;
	}
	
	public final void setTitle(final String title) {
		this.title = title;
	}
	
	public final String getUrl() {
		return this.url;
	}
	
	public final void setUrl(final String url) {
		this.url = url;
	}
	
	public final String getType() {
		return this.type;
	}
	
	public final String getValue(){
		return this.value;
	}
}
