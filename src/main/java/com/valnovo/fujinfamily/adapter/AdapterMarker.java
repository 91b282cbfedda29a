package com.valnovo.fujinfamily.adapter;

/**
 * Adapter whose items can be dragged: told when an item moves from one position to another.
 */
public interface AdapterMarker {
    void onItemMove(int fromPosition, int toPosition);
}
