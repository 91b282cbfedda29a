package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean RestaInfo: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class RestaInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String areaName;
    private List<DishInfo> dishes;
    private String areaNo;
    private String restaType;
    private List<RestaInfo> children;
    private Long restaInfoId;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<DishInfo> getDishes() {
        return dishes;
    }

    public void setDishes(List<DishInfo> dishes) {
        this.dishes = dishes;
    }

    public String getAreaNo() {
        return areaNo;
    }

    public void setAreaNo(String areaNo) {
        this.areaNo = areaNo;
    }

    public String getRestaType() {
        return restaType;
    }

    public void setRestaType(String restaType) {
        this.restaType = restaType;
    }

    public List<RestaInfo> getChildren() {
        return children;
    }

    public void setChildren(List<RestaInfo> children) {
        this.children = children;
    }

    public Long getRestaInfoId() {
        return restaInfoId;
    }

    public void setRestaInfoId(Long restaInfoId) {
        this.restaInfoId = restaInfoId;
    }

    /** The area lists show the area name. */
    @Override
    public String toString() {
        return areaName;
    }

}
