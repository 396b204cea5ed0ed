/*
 * Holds six generic filter slots, type through type6, plus a from/to date pair. The getters and
 * setters only store and return these values.
 */
package com.example.clinic.dto;

public class Filter {
    /**
     * Nothing in this class ties a slot to a particular criterion; the slots differ only by name.
     */
    String type;
    String type2;
    String type3;
    String type4;
    String type5;
    String type6;
    /**
     * dateFrom and dateTo are raw strings. No format check is made, and nothing checks that
     * dateFrom comes before dateTo.
     */
    String dateFrom;
    String dateTo;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType2() {
        return type2;
    }

    public void setType2(String type2) {
        this.type2 = type2;
    }

    public String getType3() {
        return type3;
    }

    public void setType3(String type3) {
        this.type3 = type3;
    }

    public String getType4() {
        return type4;
    }

    public void setType4(String type4) {
        this.type4 = type4;
    }

    public String getType5() {
        return type5;
    }

    public void setType5(String type5) {
        this.type5 = type5;
    }

    public String getType6() {
        return type6;
    }

    public void setType6(String type6) {
        this.type6 = type6;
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
}
