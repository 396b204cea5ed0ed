/*
 * Carries one vital-sign reading from a request body to the service. It is shared by the blood
 * pressure, rate, oxygen, weight, random sugar and fluid endpoints, so it holds fields for all of
 * them in one flat bean with no logic. When serialised, null references such as an absent user or
 * text field are left out. The double fields are primitives, so they always appear, as 0.0 when
 * unset.
 */
package com.example.clinic.dto;

import com.example.clinic.model.User;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.time.LocalDateTime;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class BloodPressureDTO {
    /**
     * date and time are both full LocalDateTime values, and nothing here keeps them consistent
     * with each other.
     */
    LocalDateTime date;
    LocalDateTime time;
    /**
     * Primitive doubles cannot be null, so a measurement missing from the JSON binds as 0.0 and
     * cannot be told apart from a real zero.
     */
    double sbp;
    double dbp;
    /**
     * Stored as sent; nothing in this class derives it from sbp and dbp.
     */
    double meanBloodPressure;
    String symtopmText;
    /**
     * heartRate and bmi are text while the other measurements are doubles, so these two are
     * neither parsed nor range-checked here.
     */
    String heartRate;
    String symtopms;
    /**
     * The user is bound from the request body like any other field; this class does no lookup.
     */
    User user;
    double oxygenSaturation;
    String oxygenDeliveryMethod;
    double insulineDose;
    double bloodSugarRandom;
    double weight;
    String bmi;
    /**
     * fluidNet is kept separately and is not computed from fluidIn and fluidOut, so a body with
     * fluidIn 1000, fluidOut 600 and fluidNet 500 is accepted even though 1000 minus 600 is 400.
     */
    double fluidIn;
    double fluidOut;
    double fluidNet;

    public LocalDateTime getDate() {
        return date;
    }

    public void setDate(LocalDateTime date) {
        this.date = date;
    }

    public LocalDateTime getTime() {
        return time;
    }

    public void setTime(LocalDateTime time) {
        this.time = time;
    }

    public void setDbp(double dbp) {
        this.dbp = dbp;
    }

    public double getMeanBloodPressure() {
        return meanBloodPressure;
    }

    public void setMeanBloodPressure(double meanBloodPressure) {
        this.meanBloodPressure = meanBloodPressure;
    }

    public double getDbp() {
        return dbp;
    }

    public double getSbp() {
        return sbp;
    }

    public void setSbp(double sbp) {
        this.sbp = sbp;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public String getSymtopms() {
        return symtopms;
    }

    public void setSymtopms(String symtopms) {
        this.symtopms = symtopms;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getSymtopmText() {
        return symtopmText;
    }

    public void setSymtopmText(String symtopmText) {
        this.symtopmText = symtopmText;
    }

    public double getOxygenSaturation() {
        return oxygenSaturation;
    }

    public void setOxygenSaturation(double oxygenSaturation) {
        this.oxygenSaturation = oxygenSaturation;
    }

    public String getOxygenDeliveryMethod() {
        return oxygenDeliveryMethod;
    }

    public void setOxygenDeliveryMethod(String oxygenDeliveryMethod) {
        this.oxygenDeliveryMethod = oxygenDeliveryMethod;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public double getInsulineDose() {
        return insulineDose;
    }

    public void setInsulineDose(double insulineDose) {
        this.insulineDose = insulineDose;
    }

    public double getBloodSugarRandom() {
        return bloodSugarRandom;
    }

    public void setBloodSugarRandom(double bloodSugarRandom) {
        this.bloodSugarRandom = bloodSugarRandom;
    }

    public double getFluidIn() {
        return fluidIn;
    }

    public void setFluidIn(double fluidIn) {
        this.fluidIn = fluidIn;
    }

    public double getFluidOut() {
        return fluidOut;
    }

    public void setFluidOut(double fluidOut) {
        this.fluidOut = fluidOut;
    }

    public double getFluidNet() {
        return fluidNet;
    }

    public void setFluidNet(double fluidNet) {
        this.fluidNet = fluidNet;
    }
}
