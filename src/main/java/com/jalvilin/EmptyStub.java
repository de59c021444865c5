/*
 * An empty package-private class with no members or behaviour.
 */
package com.jalvilin;

final class EmptyStub {}
