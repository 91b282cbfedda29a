package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean SpecialWomanRoom: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class SpecialWomanRoom implements Serializable {
    private static final long serialVersionUID = 1L;
    private String roomName;
    private Long specialWomanRoomId;

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public Long getSpecialWomanRoomId() {
        return specialWomanRoomId;
    }

    public void setSpecialWomanRoomId(Long specialWomanRoomId) {
        this.specialWomanRoomId = specialWomanRoomId;
    }

}
