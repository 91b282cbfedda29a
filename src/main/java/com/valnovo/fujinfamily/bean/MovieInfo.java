package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Bean MovieInfo: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class MovieInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String filmName;
    private Date applyEndDate;
    private String ticketType;
    private String cinemaName;
    private List<Affix> affix;
    private String dimensionName;
    private Date movieStartDate;
    private String remark;
    private Date movieEndDate;
    private Float moviePrice;
    private String movieLength;
    private Long movieInfoId;

    public String getFilmName() {
        return filmName;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public Date getApplyEndDate() {
        return applyEndDate;
    }

    public void setApplyEndDate(Date applyEndDate) {
        this.applyEndDate = applyEndDate;
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getCinemaName() {
        return cinemaName;
    }

    public void setCinemaName(String cinemaName) {
        this.cinemaName = cinemaName;
    }

    public List<Affix> getAffix() {
        return affix;
    }

    public void setAffix(List<Affix> affix) {
        this.affix = affix;
    }

    public String getDimensionName() {
        return dimensionName;
    }

    public void setDimensionName(String dimensionName) {
        this.dimensionName = dimensionName;
    }

    public Date getMovieStartDate() {
        return movieStartDate;
    }

    public void setMovieStartDate(Date movieStartDate) {
        this.movieStartDate = movieStartDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getMovieEndDate() {
        return movieEndDate;
    }

    public void setMovieEndDate(Date movieEndDate) {
        this.movieEndDate = movieEndDate;
    }

    public Float getMoviePrice() {
        return moviePrice;
    }

    public void setMoviePrice(Float moviePrice) {
        this.moviePrice = moviePrice;
    }

    public String getMovieLength() {
        return movieLength;
    }

    public void setMovieLength(String movieLength) {
        this.movieLength = movieLength;
    }

    public Long getMovieInfoId() {
        return movieInfoId;
    }

    public void setMovieInfoId(Long movieInfoId) {
        this.movieInfoId = movieInfoId;
    }

}
