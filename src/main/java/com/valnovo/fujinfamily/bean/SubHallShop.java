package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * SubHallShop: one entry of SubHall's subHallShop list.
 * No caller reads a field of it.
 */
public class SubHallShop implements Serializable {
    private static final long serialVersionUID = 1L;
}
