package com.valnovo.fujinfamily.main.socialSecurity_healthcare.bean;

import java.io.Serializable;

/**
 * InsTransfer: a social insurance transfer application as the server
 * echoes it after saving. No caller reads a field of it.
 */
public class InsTransfer implements Serializable {
    private static final long serialVersionUID = 1L;
}
