/*
 * Pairs a folder name and a date string with two lists of raw byte arrays, one named images and
 * one pdfs, passed through by plain accessors.
 */
package com.example.clinic.dto;

import java.util.List;

public class ImagesRequestDTO {
    String folderName;
    String date;
    /**
     * The getters and setters hand over the list references themselves, so later changes a caller
     * makes to a list show through this object.
     */
    List<byte[]> images;
    List<byte[]> pdfs;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<byte[]> getImages() {
        return images;
    }

    public void setImages(List<byte[]> images) {
        this.images = images;
    }

    public List<byte[]> getPdfs() {
        return pdfs;
    }

    public void setPdfs(List<byte[]> pdfs) {
        this.pdfs = pdfs;
    }
}
