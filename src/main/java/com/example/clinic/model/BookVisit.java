/*
 * JPA entity mapped to table doctor_visit, representing one booked visit. It stores time, day,
 * region, city, profession and cost as strings, and it links many-to-one to the ServiceProfile
 * that offers the visit.
 */
package com.example.clinic.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "doctor_visit")
public class BookVisit {
  /**
   * Stays 0 until inserted; the database identity column assigns the value.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  int id;

  /**
   * Time and day are kept as separate strings, so no date ordering or format check happens at this
   * level.
   */
  @Column(name = "visit_time")
  String visitTime;
  @Column(name = "visit_day")
  String visitDay;

  @ManyToOne
  ServiceProfile serviceVisit;
  @Column(name = "visit_region")
  String visitRegion;
  /**
   * The column name uses the same spelling as the field, so any rename must change both to keep
   * the mapping intact.
   */
  @Column(name = "profission")
  String profission;
  @Column(name = "visit_city")
  String visitCity;
  /**
   * Cost is plain text, unlike a numeric column, so callers must parse it themselves before doing
   * any arithmetic.
   */
  @Column(name = "visit_cost")
  String visitCost;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getVisitTime() {
    return visitTime;
  }

  public void setVisitTime(String visitTime) {
    this.visitTime = visitTime;
  }

  public String getVisitDay() {
    return visitDay;
  }

  public void setVisitDay(String visitDay) {
    this.visitDay = visitDay;
  }

  public ServiceProfile getServiceVisit() {
    return serviceVisit;
  }

  public void setServiceVisit(ServiceProfile serviceVisit) {
    this.serviceVisit = serviceVisit;
  }

  public String getVisitRegion() {
    return visitRegion;
  }

  public void setVisitRegion(String visitRegion) {
    this.visitRegion = visitRegion;
  }

  public String getProfission() {
    return profission;
  }

  public void setProfission(String profission) {
    this.profission = profission;
  }

  public String getVisitCity() {
    return visitCity;
  }

  public void setVisitCity(String visitCity) {
    this.visitCity = visitCity;
  }

  public String getVisitCost() {
    return visitCost;
  }

  public void setVisitCost(String visitCost) {
    this.visitCost = visitCost;
  }
}
