package app.callbacks;

/**
 * Callback with one number.
 */
public interface NumberListener {
  /**
   * @param value The value this listener takes
   */
  void acceptValue(Number value);
}
