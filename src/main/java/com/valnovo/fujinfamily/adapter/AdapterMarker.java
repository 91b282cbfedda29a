package com.valnovo.fujinfamily.adapter;

/**
 * Empty interface with no members; it declares no methods.
 */
public interface AdapterMarker {
}
