package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean BusinessCircle: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class BusinessCircle implements Serializable {
    private static final long serialVersionUID = 1L;
    private String circleNo;
    private String circleNoUp;
    private List<BusinessCircle> circles;
    private boolean selected;
    private String circleName;

    public String getCircleNo() {
        return circleNo;
    }

    public void setCircleNo(String circleNo) {
        this.circleNo = circleNo;
    }

    public String getCircleNoUp() {
        return circleNoUp;
    }

    public void setCircleNoUp(String circleNoUp) {
        this.circleNoUp = circleNoUp;
    }

    public List<BusinessCircle> getCircles() {
        return circles;
    }

    public void setCircles(List<BusinessCircle> circles) {
        this.circles = circles;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

}
