package app.ui.touch;

/**
 * DragItemTouchCallback casts every holder to this type, so any holder it clears must implement
 * it.
 */
public interface TouchViewHolder {

  void onItemSelected();


  /**
   * Called when the {@link ItemTouchHelper} ends dragging or swiping an item. Implementations should
   * update the item view to indicate it's inactive state.
   */
  void onItemClear();

}
