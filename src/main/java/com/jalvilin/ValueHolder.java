/*
 * Plain value object holding a code, text, hint, title and subtitle; hint starts as an empty
 * string while the others start null, and only code has a getter here.
 */
package com.jalvilin;

public final class ValueHolder {
    private String code;
    String text, hint = "";
    private String title;
    private String subtitle;

    public final String getCode() {
        return code;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setHint(String hint) {
        this.hint = hint;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
