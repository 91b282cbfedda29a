package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Bean UserMovies: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class UserMovies implements Serializable {
    private static final long serialVersionUID = 1L;
    private String formNo;
    private Date movieDate;
    private Long userMoviesId;
    private MovieInfo movieInfo;
    private int movieNum;
    private String status;

    public String getFormNo() {
        return formNo;
    }

    public void setFormNo(String formNo) {
        this.formNo = formNo;
    }

    public Date getMovieDate() {
        return movieDate;
    }

    public void setMovieDate(Date movieDate) {
        this.movieDate = movieDate;
    }

    public Long getUserMoviesId() {
        return userMoviesId;
    }

    public void setUserMoviesId(Long userMoviesId) {
        this.userMoviesId = userMoviesId;
    }

    public MovieInfo getMovieInfo() {
        return movieInfo;
    }

    public void setMovieInfo(MovieInfo movieInfo) {
        this.movieInfo = movieInfo;
    }

    public int getMovieNum() {
        return movieNum;
    }

    public void setMovieNum(int movieNum) {
        this.movieNum = movieNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
