/*
 * Abstract list adapter that holds a list, a context and a LayoutInflater for subclasses. It
 * answers count, item lookup and item id from that list, and subclasses supply getView.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<E> extends BaseAdapter {

    protected Context context;

    protected LayoutInflater inflater;

    /**
     * The constructor always replaces this empty list with its argument, and getCount and getItem
     * read whatever list was passed in.
     */
    private List<E> items = new ArrayList<E>();

    public BaseListAdapter(Context context, List<E> items) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public List<E> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public E getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when items before it are added or
        // removed.
        return position;
    }


 }
