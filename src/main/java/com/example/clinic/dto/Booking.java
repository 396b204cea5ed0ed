/*
 * Mutable holder for a booking's day, time, cost, region, city and profession, all kept as strings
 * with no parsing or validation.
 */
package com.example.clinic.dto;

public class Booking {
    String day;
    String time;
    String cost;
    String region;
    String city;
    /**
     * The field is spelled profission and its getter and setter use the same spelling, so JSON
     * binding by property name expects that spelling too.
     */
    String profission;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProfission() {
        return profission;
    }

    public void setProfission(String profission) {
        this.profission = profission;
    }
}
