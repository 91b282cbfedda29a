package com.valnovo.fujinfamily.model;

import java.io.Serializable;

/**
 * FilterEntity: the filter or sort item that HallFilterView hands to its
 * listener. No caller reads a field of it.
 */
public class FilterEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
