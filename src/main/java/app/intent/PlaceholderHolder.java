package app.intent;

/**
 * Has no members or behaviour of its own.
 */
public class PlaceholderHolder {
}
