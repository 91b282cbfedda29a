package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Bean RequestSong: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class RequestSong implements Serializable {
    private static final long serialVersionUID = 1L;
    private String requestEmpName;
    private String singer;
    private String targetType;
    private List<RequestSongTarget> targetList;
    private String songName;
    private Date playDate;
    private boolean isPlay;
    private String wishes;
    private String wishType;
    private String requestDept;
    private Song song;
    private String status;
    private String wishLength;

    public String getRequestEmpName() {
        return requestEmpName;
    }

    public void setRequestEmpName(String requestEmpName) {
        this.requestEmpName = requestEmpName;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public List<RequestSongTarget> getTargetList() {
        return targetList;
    }

    public void setTargetList(List<RequestSongTarget> targetList) {
        this.targetList = targetList;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public Date getPlayDate() {
        return playDate;
    }

    public void setPlayDate(Date playDate) {
        this.playDate = playDate;
    }

    public boolean getIsPlay() {
        return isPlay;
    }

    public void setIsPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    public String getWishes() {
        return wishes;
    }

    public void setWishes(String wishes) {
        this.wishes = wishes;
    }

    public String getWishType() {
        return wishType;
    }

    public void setWishType(String wishType) {
        this.wishType = wishType;
    }

    public String getRequestDept() {
        return requestDept;
    }

    public void setRequestDept(String requestDept) {
        this.requestDept = requestDept;
    }

    public Song getSong() {
        return song;
    }

    public void setSong(Song song) {
        this.song = song;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWishLength() {
        return wishLength;
    }

    public void setWishLength(String wishLength) {
        this.wishLength = wishLength;
    }

}
