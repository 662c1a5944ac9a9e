/*
 * A callback that takes one Android Intent per call.
 */
package messaging;

/** Handles intents. */
public interface IntentHandler {
    void handle(android.content.Intent intent);
}
