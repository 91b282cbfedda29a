/*
 * Stands in for the download-manager module's (downloadmanager_lib)
 * com.download.report.ReportStructure: a snapshot of one download task. States: -1 failed,
 * 0 new, 1 ready, 2 downloading, 3 paused, 4 received and being put in place, 5 done.
 */
package com.download.report;

public class ReportStructure {

    private final long id;
    private final String name;
    private final String url;
    private final String saveAddress;
    private final String type;
    private int state;
    private final long fileSize;
    private final long downloadLength;
    private final long downloadSizeBySed;
    private final String fileinfoId;
    private final String coursewareNo;
    private int itemNo;
    private boolean check;

    public ReportStructure(long id, String name, String url, String saveAddress, String type, int state,
                           long fileSize, long downloadLength, long downloadSizeBySed,
                           String fileinfoId, String coursewareNo) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.saveAddress = saveAddress;
        this.type = type;
        this.state = state;
        this.fileSize = fileSize;
        this.downloadLength = downloadLength;
        this.downloadSizeBySed = downloadSizeBySed;
        this.fileinfoId = fileinfoId;
        this.coursewareNo = coursewareNo;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getSaveAddress() {
        return saveAddress;
    }

    /** The file extension, e.g. "pdf" or "mp4". */
    public String getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    /** Percent received, 0 to 100. */
    public double getPercent() {
        return fileSize > 0 ? downloadLength * 100.0 / fileSize : 0;
    }

    /** Bytes per second while downloading, 0 otherwise. */
    public long getDownloadSizeBySed() {
        return downloadSizeBySed;
    }

    public String getFileinfoId() {
        return fileinfoId;
    }

    public String getCoursewareNo() {
        return coursewareNo;
    }

    public int getItemNo() {
        return itemNo;
    }

    public void setItemNo(int itemNo) {
        this.itemNo = itemNo;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
