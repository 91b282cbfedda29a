package com.valnovo.fujinfamily.view.wheel;

/**
 * The simple Array wheel adapter
 *
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    // items
    private T items[];

    /**
     * Constructor 
     * @param items the items array
     */
    public ArrayWheelAdapter(T items[]) {
        // The array is stored as given, so later changes by the caller show up in the wheel.
        this.items = items; 
    }
    
    @Override
    public int getItemsCount() {
        return items.length;
    }
    
    public T[] getItems() {
        return items;
    }
    
    /**
     * 返回字段长度
     * @return 字段长度
     */
    @Override
    public int getMaximumLength() {
    	// Always 5, whatever the items hold.
    	return 5;
    }
    
    @Override
    public String getItem(int index) {
        // An out-of-range index yields null rather than throwing.
        if (index >= 0 && index < items.length) {
            return items[index] != null ? items[index].toString() : null; 
        }
        return null;
    }
}
