/*
 * Plain holder for the strings of one image row. imagePath and caption are read directly by
 * ImageListItemClickListener and tag through getTag, while note and extra only have setters here.
 */
package com.jalvilin;

public final class ListItemData {
    private String extra;
    String imagePath;
    private String tag;
    private String note;
    String caption = "";

    public final String getTag() {
        return this.tag;
    }

    public final void setImagePath(String str) {
        this.imagePath = str;
    }

    public final void setCaption(String str) {
        this.caption = str;
    }

    public final void setTag(String str) {
        this.tag = str;
    }

    public final void setNote(String str) {
        this.note = str;
    }

    public final void setExtra(String str) {
        this.extra = str;
    }
}
