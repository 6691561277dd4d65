/*
 * Receives a swipe as a row position, and a move as a pair of from and to positions.
 */
package app.ui.touch;

public interface ItemTouchListener {

  void onItemSwiped(int position);

  void onItemMoved(int originalPosition, int currentPosition);

}
