/*
 * JPA entity mapped to table dose_time_renew, holding one dose time string for a PatientMedicine's
 * renewal schedule. It mirrors DoseTime but is reached through PatientMedicine.doseTimeListRenew,
 * whose cascade saves and removes these rows with their medicine.
 */
package com.example.clinic.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "dose_time_renew")
public class DoseTimeRenew {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  int id;

  @Column(name = "time")
  String doseTime;

  /**
   * This side owns the link, so the parent must be set here before saving. The column is declared
   * non-null, and JsonIgnore stops JSON from recursing back into the medicine.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "patientMedicine", nullable = false)
  @JsonIgnore
  PatientMedicine patientMedicineTimesRen;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }


  public String getDoseTime() {
    return doseTime;
  }

  public void setDoseTime(String doseTime) {
    this.doseTime = doseTime;
  }


  public PatientMedicine getPatientMedicineTimesRen() {
    return patientMedicineTimesRen;
  }

  public void setPatientMedicineTimesRen(PatientMedicine patientMedicineTimesRen) {
    this.patientMedicineTimesRen = patientMedicineTimesRen;
  }
}
