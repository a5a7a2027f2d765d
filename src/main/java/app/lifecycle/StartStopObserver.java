package app.lifecycle;

import androidx.lifecycle.g_2;
import androidx.lifecycle.j_2;
import androidx.lifecycle.l_2;

import app.util.NullChecks;

// Marks the tracker as started between ON_START and ON_STOP
public final class StartStopObserver implements j_2 {

    /**
     * Shared tracker whose started flag this observer writes.
     */
    public final StartStopTracker tracker;

    public StartStopObserver(StartStopTracker startStopLifecycleOwner) {
        this.tracker = startStopLifecycleOwner;
    }

    @Override
    public final void a(l_2 owner, g_2.b_2 event) {
        final StartStopTracker startStopLifecycleOwner = this.tracker;
        NullChecks.checkNotNull(startStopLifecycleOwner, "this$0");
        // Only ON_START and ON_STOP change the flag; every other event leaves it as it was.
        if (event == g_2.b_2.ON_START) {
            startStopLifecycleOwner.started = true;
        } else if (event == g_2.b_2.ON_STOP) {
            startStopLifecycleOwner.started = false;
        }
    }
}
