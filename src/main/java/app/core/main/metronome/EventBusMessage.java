/*
 * Immutable integer code sent over EventBus between the metronome service and its activity.
 */
package app.core.main.metronome;

/**
 * An EventBus message carrying a code; MetronomeService posts 488 when it ends, and
 * MetronomeActivity resets its start button on it.
 */
public class EventBusMessage {
    public final int message;

    public EventBusMessage(int message) {
        this.message = message;
    }
}
