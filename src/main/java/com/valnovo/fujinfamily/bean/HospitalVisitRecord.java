package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * HospitalVisitRecord: the visit record carried by StaffHospitalVisit.
 * No caller reads a field of it.
 */
public class HospitalVisitRecord implements Serializable {
    private static final long serialVersionUID = 1L;
}
