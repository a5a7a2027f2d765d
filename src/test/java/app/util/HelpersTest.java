/*
 * Checks small helpers on Robolectric: the Bundle put functions, the StringHelpers functions and a
 * StartStopObserver writing into a StartStopTracker.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Bundle;
import android.util.Size;
import android.util.SizeF;

import androidx.lifecycle.Lifecycle;

import app.bundle.BundleBinderKt;
import app.bundle.BundleSizeKt;
import app.lifecycle.StartStopObserver;
import app.lifecycle.StartStopTracker;
import c6.StringHelpers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Test
    public void bundleHelpersStoreValuesAndRejectNullBundleOrKey() {
        Bundle bundle = new Bundle();
        Binder binder = new Binder();
        // Each put helper stores its value under the given key, read back below with the matching
        // Bundle getter.
        BundleBinderKt.putBinder(bundle, "binder", binder);
        BundleSizeKt.putSize(bundle, "size", new Size(3, 4));
        BundleSizeKt.putSizeF(bundle, "sizeF", new SizeF(1.5f, 2f));
        assertEquals(binder, bundle.getBinder("binder"));
        assertEquals(new Size(3, 4), bundle.getSize("size"));
        assertEquals(new SizeF(1.5f, 2f), bundle.getSizeF("sizeF"));

        Bundle empty = new Bundle();
        // A null key throws before anything is stored, with "key" in the message; the bundle is
        // still empty after all three attempts.
        NullPointerException e = assertThrows(NullPointerException.class, () -> BundleSizeKt.putSize(empty, null, new Size(1, 1)));
        assertTrue(e.getMessage().contains("key"));
        assertThrows(NullPointerException.class, () -> BundleSizeKt.putSizeF(empty, null, new SizeF(1, 1)));
        assertThrows(NullPointerException.class, () -> BundleBinderKt.putBinder(empty, null, binder));
        assertTrue(empty.isEmpty());
        // A null bundle is refused with "bundle" in the message.
        e = assertThrows(NullPointerException.class, () -> BundleBinderKt.putBinder(null, "k", binder));
        assertTrue(e.getMessage().contains("bundle"));
    }

    @Test
    public void stringHelpers() {
        assertEquals("c", StringHelpers.afterLastDot("a.b.c"));
        assertEquals("abc", StringHelpers.afterLastDot("abc"));
        // An empty string has no dot and comes back unchanged.
        assertEquals("", StringHelpers.afterLastDot(""));
        assertThrows(NullPointerException.class, () -> StringHelpers.afterLastDot(null));
        // From index 4 only "o" is searched, so -1; mask 2 moves the start to 0 and finds the
        // first 'l' at 2.
        assertEquals(-1, StringHelpers.indexOf("hello", 'l', 4, 0));
        assertEquals(2, StringHelpers.indexOf("hello", 'l', 4, 2));
        // Any CharSequence that is not a String fails the cast inside indexOf.
        assertThrows(ClassCastException.class, () -> StringHelpers.indexOf(new StringBuilder("hello"), 'l', 0, 0));
    }

    @Test
    public void trackerStartedBetweenStartAndStop() {
        StartStopTracker tracker = new StartStopTracker();
        StartStopObserver observer = new StartStopObserver(tracker);
        // The owner is null, so the observer must go by the event alone.
        observer.onStateChanged(null, Lifecycle.Event.ON_START);
        assertTrue(tracker.started);
        // ON_RESUME leaves the flag set; ON_STOP then clears it.
        observer.onStateChanged(null, Lifecycle.Event.ON_RESUME);
        assertTrue(tracker.started);
        observer.onStateChanged(null, Lifecycle.Event.ON_STOP);
        assertFalse(tracker.started);
    }
}
