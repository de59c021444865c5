/*
 * Declares an abstract class with no members and no behavior.
 */
package com.j256.ormlite.c;

public abstract class a_2 {
}
