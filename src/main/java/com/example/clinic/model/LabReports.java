/*
 * Maps a lab report header in lab_reports: a lab type, a LocalDate, the owning User through the
 * required user_id, and a list of Reports rows that point back through their labReports field.
 * Cascade ALL means saving or deleting a header also saves or deletes its Reports.
 */
package com.example.clinic.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import java.time.LocalDate;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "lab_reports")
public class LabReports {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  int id;
  @Column(name = "lab_type")
  String labType;
  @Column(name = "date")
  LocalDate date;
  /**
   * mappedBy makes Reports own the foreign key, so each entry must have its labReports set for the
   * link to be stored. Adding to this list alone does not store it.
   */
  @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "labReports")
  List<Reports> reports;
  /**
   * The owner is named userReport, not user, so queries on the owner must use that property name.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "user_id", nullable = false)
  @JsonIgnore
  User userReport;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getLabType() {
    return labType;
  }

  public void setLabType(String labType) {
    this.labType = labType;
  }

  public LocalDate getDate() {
    return date;
  }

  public void setDate(LocalDate date) {
    this.date = date;
  }

  public List<Reports> getReports() {
    return reports;
  }

  public void setReports(List<Reports> reports) {
    this.reports = reports;
  }

  public User getUserReport() {
    return userReport;
  }

  public void setUserReport(User userReport) {
    this.userReport = userReport;
  }
}
