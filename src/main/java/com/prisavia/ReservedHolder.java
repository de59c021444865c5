/*
 * Final class with no members, so it holds no state.
 */
package com.prisavia;

public final class ReservedHolder
{
}
