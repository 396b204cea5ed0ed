/*
 * JPA entity for the renew_medicine table, holding one patient's medicine entry: dose amount,
 * form, route and frequency, durations, schedule text, remaining-dose counters and totals,
 * prescriber details and an image. It has no logic, because each accessor reads or writes a single
 * field, so values are stored exactly as callers set them. Dose times come from DoseTime rows
 * through a lazy one-to-many that DoseTime owns. The owning User comes through a lazy, required
 * many-to-one that JSON output skips.
 */
package com.example.clinic.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "renew_medicine")
public class RenewMedicine {
    /**
     * No generation strategy is declared, so the caller must set the id before persisting. As a
     * primitive int it is 0 if never set.
     */
    @Id
    @Column(name = "id")
    int id;
    @Column(name = "medicine_name")
    String medicineName;
    @Column(name = "img")
    @Lob
    byte [] medicineImage;
    @Column(name = "dose")
    int dose;
    @Column(name = "dose_form")
    String doseForm;
    @Column(name = "dose_route")
    String doseRoute;
    @Column(name = "dose_frequency")
    String doseFrequency;
    @Column(name = "dose_duration")
    int doseDuration;
    @Column(name = "dose_duration_list")
    String doseDurationList;
    /**
     * mappedBy makes DoseTime.patientMedicineTimes the owning side, so the foreign key is written
     * only from DoseTime rows. Adding a DoseTime to this list alone stores no link. LAZY loads the
     * list on first access.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "patientMedicineTimes")
    List<DoseTime> doseTimeList;
    @Column(name = "special_instruction")
    String specialInstructions;
    @Column(name = "medicine_description")
    String description;
    @Column(name = "doctor_name")
    String doctorName;
    /**
     * Start and renewal dates are kept as plain text, and this class enforces no date format on
     * them.
     */
    @Column(name = "start_from")
    String startFrom;
    @Column(name = "renewal_date")
    String renewalDate;
    /**
     * The remaining counts are ints, while countOfDose and totalDoses below are doubles. Only
     * those two fields can hold fractional amounts.
     */
    @Column(name = "left_dose_count")
    int leftDosesCount;
    @Column(name = "left_dose_days_count")
    int leftDosesDaysCouns;
    @Column(name = "count_of_dose")
    double countOfDose;
    @Column(name = "total_doses")
    double totalDoses;
    @Column(name = "total_duration")
    int totalDuration;
    @Column(name = "compliance_dose")
    String doseCompliance;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "patientMedicines", nullable = false)
    @JsonIgnore
    User userMedicine;
    /**
     * This is a plain number column, not a mapped relation, so this mapping adds no database link
     * to any medicine row.
     */
    @Column(name = "medicine_id")
    int medicineId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    /**
     * Returns the stored array itself, so a caller that changes its contents changes this entity's
     * image.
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

    public List<DoseTime> getDoseTimeList() {
        return doseTimeList;
    }

    public void setDoseTimeList(List<DoseTime> doseTimeList) {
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

    public double getCountOfDose() {
        return countOfDose;
    }

    public void setCountOfDose(double countOfDose) {
        this.countOfDose = countOfDose;
    }

    public double getTotalDoses() {
        return totalDoses;
    }

    public void setTotalDoses(double totalDoses) {
        this.totalDoses = totalDoses;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public User getUserMedicine() {
        return userMedicine;
    }

    public void setUserMedicine(User userMedicine) {
        this.userMedicine = userMedicine;
    }

    public int getLeftDosesCount() {
        return leftDosesCount;
    }

    public void setLeftDosesCount(int leftDosesCount) {
        this.leftDosesCount = leftDosesCount;
    }

    public int getLeftDosesDaysCouns() {
        return leftDosesDaysCouns;
    }

    public void setLeftDosesDaysCouns(int leftDosesDaysCouns) {
        this.leftDosesDaysCouns = leftDosesDaysCouns;
    }

    public String getDoseCompliance() {
        return doseCompliance;
    }

    public void setDoseCompliance(String doseCompliance) {
        this.doseCompliance = doseCompliance;
    }

    public int getMedicineId() {
        return medicineId;
    }

    public void setMedicineId(int medicineId) {
        this.medicineId = medicineId;
    }

    public String getDoseDurationList() {
        return doseDurationList;
    }

    public void setDoseDurationList(String doseDurationList) {
        this.doseDurationList = doseDurationList;
    }
}
