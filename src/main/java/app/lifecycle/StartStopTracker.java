/*
 * A bare public flag; as a default boolean it reads false until the first ON_START arrives.
 */
package app.lifecycle;

/**
 * Holds whether its owner is between ON_START and ON_STOP; StartStopObserver writes the flag.
 */
public final class StartStopTracker {
    public boolean started;
}
