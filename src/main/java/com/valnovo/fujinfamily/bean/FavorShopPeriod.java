package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * FavorShopPeriod: one entry of FavorShop's favorShopPeriods.
 * No caller reads a field of it.
 */
public class FavorShopPeriod implements Serializable {
    private static final long serialVersionUID = 1L;
}
