/*
 * Bundles a from/to date pair, an ordering value and a folder name as plain strings, with no
 * parsing or checks.
 */
package com.example.clinic.dto;

public class FilterImages {
    String dateFrom;
    String dateTo;
    /**
     * Free-form text; no allowed values are enforced here.
     */
    String ordering;
    String folderName;

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public String getOrdering() {
        return ordering;
    }

    public void setOrdering(String ordering) {
        this.ordering = ordering;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }
}
