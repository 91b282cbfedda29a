package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean Song: the song a RequestSong names (RequestSong.getSong()), named as in the server's JSON.
 */
public class Song implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long songId;
    private String songName;
    private String singer;

    public Long getSongId() {
        return songId;
    }

    public void setSongId(Long songId) {
        this.songId = songId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }
}
