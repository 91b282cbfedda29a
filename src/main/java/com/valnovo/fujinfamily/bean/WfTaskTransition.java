package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * WfTaskTransition: one transition of a workflow task (WfTask.transitiones).
 * No caller reads a field of it.
 */
public class WfTaskTransition implements Serializable {
    private static final long serialVersionUID = 1L;
}
