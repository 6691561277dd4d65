package app.callbacks;

/**
 * Marker interface without members.
 */
public interface MarkerInterface {}
