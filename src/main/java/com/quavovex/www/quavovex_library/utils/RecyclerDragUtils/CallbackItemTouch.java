package com.quavovex.www.quavovex_library.utils.RecyclerDragUtils;

/**
 * Reports drag moves to the owner so it can reorder its data.
 */
public interface CallbackItemTouch {
    /**
     * Positions are adapter positions taken at the moment of the move.
     */
    void itemTouchOnMove(int oldPosition, int newPosition);

    /**
     * Called once the dragged item is released.
     */
    void itemTouchMoveOver();
}
