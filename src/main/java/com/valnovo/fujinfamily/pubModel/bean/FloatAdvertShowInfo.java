package com.valnovo.fujinfamily.pubModel.bean;

import java.io.Serializable;

/**
 * FloatAdvertShowInfo: the value type of the cached floating-advert map.
 * No caller reads a field of it.
 */
public class FloatAdvertShowInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
