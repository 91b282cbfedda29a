package com.valnovo.fujinfamily.util;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.valnovo.fujinfamily.adapter.AdapterMarker;

/**
 * Drag callback for menu items: scales the dragged item while it is selected.
 */
public class DefaultItemCallback extends ItemTouchHelper.Callback {

    private AdapterMarker adapter = null;
    private boolean longPressDragEnabled;

    public DefaultItemCallback(AdapterMarker adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerview, RecyclerView.ViewHolder viewholder) {
        return makeMovementFlags(ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0); // enable drag direction
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewholder, int i) {
    }

    @Override
    public boolean onMove(RecyclerView recyclerview, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        adapter.onItemMove(fromPosition, toPosition);
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.itemView.setScaleX(0.8F);
            viewHolder.itemView.setScaleY(0.8F);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (!recyclerView.isComputingLayout()) {
            viewHolder.itemView.setScaleX(1.0F);
            viewHolder.itemView.setScaleY(1.0F);
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    public boolean setLongPressDragEnabled(boolean longPressDragEnabled) {
        this.longPressDragEnabled = longPressDragEnabled;
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

}
