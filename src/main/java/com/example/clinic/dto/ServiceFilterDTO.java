/*
 * Collects search criteria: city, country, a cost range split into cost and costTo, nurse and
 * doctor names, and a numeric rate. No parsing or range checks are done.
 */
package com.example.clinic.dto;

public class ServiceFilterDTO {
    String city;
    String country;
    /**
     * The cost bounds are strings, so comparing them as numbers needs a parse first. Nothing here
     * checks that cost is not above costTo.
     */
    String cost;
    String costTo;
    String nurseName;
    String doctorName;
    /**
     * This is a primitive int, so an unset rate is 0 and cannot be told apart from an explicit 0.
     */
    int rate;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getCostTo() {
        return costTo;
    }

    public void setCostTo(String costTo) {
        this.costTo = costTo;
    }

    public String getNurseName() {
        return nurseName;
    }

    public void setNurseName(String nurseName) {
        this.nurseName = nurseName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }
}
