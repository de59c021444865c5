/*
 * Holds an item's name and description, each replaced wholesale by its setter, plus two Vector
 * lists that every new instance starts with empty; the class is final, so this state cannot be
 * extended by subclassing.
 */
package com.jalvilin.worker;

import java.util.Vector;

/**
 * Mutable data holder for an item with a name, a description and two lists.
 */
public final class ItemHolder {
    // -------------------------------------------------------------------------
    // Fields
    // -------------------------------------------------------------------------

    /** The name of the item. */
    private String name;

    /** The description of the item. */
    private String description;

    /** Entries associated with this item. */
    private Vector entries = new Vector();

    /** Attachments associated with this item. */
    private Vector attachments = new Vector();

    // -------------------------------------------------------------------------
    // Setters
    // -------------------------------------------------------------------------

    /**
     * Sets the name of this item.
     *
     * @param str the name of the item
     */
    public final void setName(String str)
    {
        // Stores the reference as given; null and empty strings are accepted without any check.
        this.name = str;
    }

    /**
     * Sets the description of this item.
     *
     * @param desc the description of the item
     */
    public final void setDescription(String desc)
    {
        // Same as setName: the value is not validated, and the last call wins.
        this.description = desc;
    }
}
