/*
 * Maps a row of reports holding one binary large object and a user id, linked many-to-one to a lab
 * report row.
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
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "reports")
public class Reports {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  int id;
  /**
   * Lob makes the whole byte array load and save as one value with the entity; the getter returns
   * the held array itself, so writing into it changes this entity's state.
   */
  @Column(name = "img")
  @Lob
  byte[] imgs;
  @Column(name = "user_id")
  int userId;
  /**
   * lab_report_id is not nullable, so a LabReports must be set before insert; the link is left out
   * of JSON.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "lab_report_id", nullable = false)
  @JsonIgnore
  LabReports labReports;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public byte[] getImgs() {
    return imgs;
  }

  public void setImgs(byte[] imgs) {
    this.imgs = imgs;
  }

  public int getUserId() {
    return userId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }

  public LabReports getLabReports() {
    return labReports;
  }

  public void setLabReports(LabReports labReports) {
    this.labReports = labReports;
  }
}
