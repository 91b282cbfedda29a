package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * DeliveryAddressInfo: one node of the delivery address tree
 * ("addrsTree"). No caller reads a field of it.
 */
public class DeliveryAddressInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
