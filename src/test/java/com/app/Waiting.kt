/*
 * Polls a condition for up to ten seconds, idling the main looper and sleeping 20 ms between
 * checks. It then asserts the condition, so a timeout fails the test.
 */
package com.app

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until the condition holds: replies from the stand-in server come on other threads. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    assertTrue(condition())
}
