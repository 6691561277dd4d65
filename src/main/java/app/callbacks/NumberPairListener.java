package app.callbacks;

/**
 * Callback for functions that process number pairs.
 */
public interface NumberPairListener {
  /**
   * @param x the first number
   * @param y the second number
   */
  void acceptPair(Number x, Number y);
}
