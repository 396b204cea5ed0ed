/*
 * Holds a lab type, a from/to date pair as strings and a list of raw byte arrays named report,
 * with plain accessors and no validation.
 */
package com.example.clinic.dto;

import java.util.List;

public class LabReportsDTO {
    String labType;
    String dateFrom;
    String dateTo;
    /**
     * Stays null if never set; nothing here defaults it to an empty list.
     */
    List<byte[]> report;

    public String getLabType() {
        return labType;
    }

    public void setLabType(String labType) {
        this.labType = labType;
    }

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

    public List<byte[]> getReport() {
        return report;
    }

    public void setReport(List<byte[]> report) {
        this.report = report;
    }
}
