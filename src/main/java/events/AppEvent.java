package events;

/**
 * Tells the app that the user has signed in again.
 */
public class AppEvent {
}
