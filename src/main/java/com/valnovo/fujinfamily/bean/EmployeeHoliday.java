/*
 * Holds one employee's leave balances as primitive doubles set and read through plain accessors.
 * Seven leave kinds have a Rights field paired with a Surplus field. The class does not extend
 * BaseProperties, and its only identifier is vEmpNo. Nothing here computes a Surplus from a Rights
 * value or keeps the pairs consistent, so callers supply both. Because the fields are primitive, a
 * value that was never set reads as 0.0 rather than null, so a missing balance cannot be told
 * apart from a zero balance.
 */
package com.valnovo.fujinfamily.bean;

public class EmployeeHoliday {

    /**
     * Values are stored as doubles, so half days such as 0.5 can be represented. No setter rejects
     * negatives or a Surplus larger than its Rights.
     */
    private double absenceLeaveRights;

    private double absenceLeaveSurplus;

    private double annualLeaveDaysPastRights;

    private double annualLeaveDaysPastSurplus;

    /**
     * The current-year annual pair is separate from the Past pair above, and nothing moves a value
     * between them.
     */
    private double annualLeaveDaysRights;

    private double annualLeaveDaysSurplus;

    private double gestationCheckDaysRights;

    private double gestationCheckDaysSurplus;

    /**
     * The getYear prefix is part of the field name, so the accessors are getGetYearC11NumRights
     * and setGetYearC11NumRights, and a JavaBeans mapper sees the property as getYearC11NumRights.
     */
    private double getYearC11NumRights;

    private double getYearC11NumSurplus;

    private double getYearC12NumRights;

    private double getYearC12NumSurplus;

    /**
     * restLeaveDaysSurplus is the only Surplus field with no matching Rights field.
     */
    private double restLeaveDaysSurplus;

    private double sickLeaveDaysRights;

    private double sickLeaveDaysSurplus;

    /**
     * The accessors for this field are getvEmpNo and setvEmpNo, with a lower-case v after get and
     * set, so callers must use those exact names.
     */
    private String vEmpNo;

    public double getAbsenceLeaveRights() {
        return absenceLeaveRights;
    }

    public double getAbsenceLeaveSurplus() {
        return absenceLeaveSurplus;
    }

    public double getAnnualLeaveDaysPastRights() {
        return annualLeaveDaysPastRights;
    }

    public double getAnnualLeaveDaysPastSurplus() {
        return annualLeaveDaysPastSurplus;
    }

    public double getAnnualLeaveDaysRights() {
        return annualLeaveDaysRights;
    }

    public double getAnnualLeaveDaysSurplus() {
        return annualLeaveDaysSurplus;
    }

    public double getGestationCheckDaysRights() {
        return gestationCheckDaysRights;
    }

    public double getGestationCheckDaysSurplus() {
        return gestationCheckDaysSurplus;
    }

    public double getGetYearC11NumRights() {
        return getYearC11NumRights;
    }

    public double getGetYearC11NumSurplus() {
        return getYearC11NumSurplus;
    }

    public double getGetYearC12NumRights() {
        return getYearC12NumRights;
    }

    public double getGetYearC12NumSurplus() {
        return getYearC12NumSurplus;
    }

    public double getRestLeaveDaysSurplus() {
        return restLeaveDaysSurplus;
    }

    public double getSickLeaveDaysRights() {
        return sickLeaveDaysRights;
    }

    public double getSickLeaveDaysSurplus() {
        return sickLeaveDaysSurplus;
    }

    public String getvEmpNo() {
        return vEmpNo;
    }

    public void setAbsenceLeaveRights(double absenceLeaveRights) {
        this.absenceLeaveRights = absenceLeaveRights;
    }

    public void setAbsenceLeaveSurplus(double absenceLeaveSurplus) {
        this.absenceLeaveSurplus = absenceLeaveSurplus;
    }

    public void setAnnualLeaveDaysPastRights(double annualLeaveDaysPastRights) {
        this.annualLeaveDaysPastRights = annualLeaveDaysPastRights;
    }

    public void setAnnualLeaveDaysPastSurplus(double annualLeaveDaysPastSurplus) {
        this.annualLeaveDaysPastSurplus = annualLeaveDaysPastSurplus;
    }

    public void setAnnualLeaveDaysRights(double annualLeaveDaysRights) {
        this.annualLeaveDaysRights = annualLeaveDaysRights;
    }

    public void setAnnualLeaveDaysSurplus(double annualLeaveDaysSurplus) {
        this.annualLeaveDaysSurplus = annualLeaveDaysSurplus;
    }

    public void setGestationCheckDaysRights(double gestationCheckDaysRights) {
        this.gestationCheckDaysRights = gestationCheckDaysRights;
    }

    public void setGestationCheckDaysSurplus(double gestationCheckDaysSurplus) {
        this.gestationCheckDaysSurplus = gestationCheckDaysSurplus;
    }

    public void setGetYearC11NumRights(double getYearC11NumRights) {
        this.getYearC11NumRights = getYearC11NumRights;
    }

    public void setGetYearC11NumSurplus(double getYearC11NumSurplus) {
        this.getYearC11NumSurplus = getYearC11NumSurplus;
    }

    public void setGetYearC12NumRights(double getYearC12NumRights) {
        this.getYearC12NumRights = getYearC12NumRights;
    }

    public void setGetYearC12NumSurplus(double getYearC12NumSurplus) {
        this.getYearC12NumSurplus = getYearC12NumSurplus;
    }

    public void setRestLeaveDaysSurplus(double restLeaveDaysSurplus) {
        this.restLeaveDaysSurplus = restLeaveDaysSurplus;
    }

    public void setSickLeaveDaysRights(double sickLeaveDaysRights) {
        this.sickLeaveDaysRights = sickLeaveDaysRights;
    }

    public void setSickLeaveDaysSurplus(double sickLeaveDaysSurplus) {
        this.sickLeaveDaysSurplus = sickLeaveDaysSurplus;
    }

    /**
     * Accepts null, and no format check is applied to the employee number.
     */
    public void setvEmpNo(String vEmpNo) {
        this.vEmpNo = vEmpNo;
    }
}
