/*
 * Callbacks a drag-sortable grid uses to reorder items and hide one position.
 */
package com.valnovo.fujinfamily.adapter;

public interface DragGridBaseAdapter {
    //交换list中两个变量
    public void reorderItems(int oldPosition, int newPosition);

    //隐藏拖拽的那项
    public void setHideItem(int hidePosition);
}
