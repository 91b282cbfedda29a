package com.valnovo.fujinfamily.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * Bean ImgInfo: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class ImgInfo implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;
    private String filePath;
    private String imgUrl;
    private String smallImgUrl;
    private Long imgInfoId;
    private String fileName;
    private String isCoverImg;

    public ImgInfo() {
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSmallImgUrl() {
        return smallImgUrl;
    }

    public void setSmallImgUrl(String smallImgUrl) {
        this.smallImgUrl = smallImgUrl;
    }

    public Long getImgInfoId() {
        return imgInfoId;
    }

    public void setImgInfoId(Long imgInfoId) {
        this.imgInfoId = imgInfoId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getIsCoverImg() {
        return isCoverImg;
    }

    public void setIsCoverImg(String isCoverImg) {
        this.isCoverImg = isCoverImg;
    }

    protected ImgInfo(Parcel in) {
        this.filePath = (String) in.readValue(getClass().getClassLoader());
        this.imgUrl = (String) in.readValue(getClass().getClassLoader());
        this.smallImgUrl = (String) in.readValue(getClass().getClassLoader());
        this.imgInfoId = (Long) in.readValue(getClass().getClassLoader());
        this.fileName = (String) in.readValue(getClass().getClassLoader());
        this.isCoverImg = (String) in.readValue(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(filePath);
        dest.writeValue(imgUrl);
        dest.writeValue(smallImgUrl);
        dest.writeValue(imgInfoId);
        dest.writeValue(fileName);
        dest.writeValue(isCoverImg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImgInfo> CREATOR = new Creator<ImgInfo>() {
        @Override
        public ImgInfo createFromParcel(Parcel in) {
            return new ImgInfo(in);
        }

        @Override
        public ImgInfo[] newArray(int size) {
            return new ImgInfo[size];
        }
    };

}
