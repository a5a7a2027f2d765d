/*
 * Keeps a tracker's started flag in step with lifecycle events: ON_START sets it, ON_STOP clears
 * it, and every other event leaves it as it was.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.util.NullChecks;

// Marks the tracker as started between ON_START and ON_STOP
public final class StartStopObserver implements LifecycleEventObserver {

    public final StartStopTracker tracker;

    public StartStopObserver(StartStopTracker startStopLifecycleOwner) {
        this.tracker = startStopLifecycleOwner;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        final StartStopTracker startStopLifecycleOwner = this.tracker;
        // The tracker passed to the constructor is only checked here, on each event, not when the
        // observer is built.
        NullChecks.checkNotNull(startStopLifecycleOwner, "this$0");
        if (event == Lifecycle.Event.ON_START) {
            startStopLifecycleOwner.started = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            startStopLifecycleOwner.started = false;
        }
    }
}
