/*
 * Carries one entry of a patient's medicine regimen. It holds the medicine's identity and image,
 * its dose details and schedule, counters of total and remaining doses, and the owning User. Every
 * property is a plain field with a getter and setter and no logic, so none of the counters is
 * derived from another here. The NON_NULL setting drops null references such as a missing image or
 * time list from JSON output. The int fields always appear, as 0 when unset.
 */
package com.example.clinic.dto;

import com.example.clinic.model.User;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PatientMedicineDTO {
    /**
     * A body without an id binds to 0, since int fields default to zero.
     */
    int id;
    int leftDoses;
    int leftDosesDays;
    String medicineName;
    /**
     * Jackson writes byte[] as a Base64 string and reads such a string back into bytes.
     */
    byte[] medicineImage;
    int dose;
    String doseForm;
    String doseRoute;
    String complianceOfDose;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    String doseFrequency;
    int doseDuration;
    /**
     * doseDurationList holds a single String whereas doseTimeList holds a List of String, so
     * sending a JSON array for doseDurationList fails binding under default Jackson settings.
     */
    String doseDurationList;
    List<String> doseTimeList;
    String specialInstructions;
    String description;
    String doctorName;
    /**
     * startFrom and renewalDate are free text, so no date format is enforced or parsed here.
     */
    String startFrom;
    String renewalDate;
    /**
     * countOfDose, totalDoses, totalDuration and the two leftDoses fields are independent ints; a
     * body with totalDoses 30 and leftDoses 40 is stored as is.
     */
    int countOfDose;
    int totalDoses;
    int totalDuration;

    public String getMedicineName() {
        return medicineName;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    /**
     * Serialising this DTO also serialises the nested User with whatever properties that class
     * exposes.
     */
    User userMedicine;
    /**
     * Returns the stored array itself, so a caller's changes to it show up in this DTO.
     */
    public byte[] getMedicineImage() {
        return medicineImage;
    }

    public void setMedicineImage(byte[] medicineImage) {
        this.medicineImage = medicineImage;
    }

    public int getDose() {
        return dose;
    }

    public void setDose(int dose) {
        this.dose = dose;
    }

    public String getDoseForm() {
        return doseForm;
    }

    public void setDoseForm(String doseForm) {
        this.doseForm = doseForm;
    }

    public String getDoseRoute() {
        return doseRoute;
    }

    public void setDoseRoute(String doseRoute) {
        this.doseRoute = doseRoute;
    }

    public String getDoseFrequency() {
        return doseFrequency;
    }

    public void setDoseFrequency(String doseFrequency) {
        this.doseFrequency = doseFrequency;
    }

    public int getDoseDuration() {
        return doseDuration;
    }

    public void setDoseDuration(int doseDuration) {
        this.doseDuration = doseDuration;
    }

    public String  getDoseDurationList() {
        return doseDurationList;
    }

    public void setDoseDurationList(String  doseDurationList) {
        this.doseDurationList = doseDurationList;
    }

    /**
     * The getter and setter pass the list reference through without copying, so the caller and
     * this DTO share one mutable list.
     */
    public List<String>  getDoseTimeList() {
        return doseTimeList;
    }

    public void setDoseTimeList(List<String>  doseTimeList) {
        this.doseTimeList = doseTimeList;
    }

    public String getSpecialInstructions() {
        return specialInstructions;
    }

    public void setSpecialInstructions(String specialInstructions) {
        this.specialInstructions = specialInstructions;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public User getUserMedicine() {
        return userMedicine;
    }

    public void setUserMedicine(User userMedicine) {
        this.userMedicine = userMedicine;
    }

    public String getStartFrom() {
        return startFrom;
    }

    public void setStartFrom(String startFrom) {
        this.startFrom = startFrom;
    }

    public String getRenewalDate() {
        return renewalDate;
    }

    public void setRenewalDate(String renewalDate) {
        this.renewalDate = renewalDate;
    }

    public int getCountOfDose() {
        return countOfDose;
    }

    public void setCountOfDose(int countOfDose) {
        this.countOfDose = countOfDose;
    }

    public int getTotalDoses() {
        return totalDoses;
    }

    public void setTotalDoses(int totalDoses) {
        this.totalDoses = totalDoses;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public int getLeftDoses() {
        return leftDoses;
    }

    public void setLeftDoses(int leftDoses) {
        this.leftDoses = leftDoses;
    }

    public int getLeftDosesDays() {
        return leftDosesDays;
    }

    public void setLeftDosesDays(int leftDosesDays) {
        this.leftDosesDays = leftDosesDays;
    }

    public String getComplianceOfDose() {
        return complianceOfDose;
    }

    public void setComplianceOfDose(String complianceOfDose) {
        this.complianceOfDose = complianceOfDose;
    }
}
