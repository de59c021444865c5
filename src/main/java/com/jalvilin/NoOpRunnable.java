/*
 * A Runnable whose run method has an empty body and so has no effect.
 */
package com.jalvilin;

final class NoOpRunnable implements Runnable {
    NoOpRunnable() {
    }

    public final void run() {
    }
}
