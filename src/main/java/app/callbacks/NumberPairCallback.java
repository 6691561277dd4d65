package app.callbacks;

/**
 * Callback with two numbers.
 */
public interface NumberPairCallback {
  /**
   * @param x the first number
   * @param y the second number
   */
  void acceptPair(Number x, Number y);
}
