/*
 * Maps one row of blood_sugar_random: a random blood sugar value and an insuline dose as doubles,
 * symptoms, date and time strings, and a type label. Each row belongs to one User through the
 * non-null user_id column. That link loads lazily, and @JsonIgnore keeps it out of serialised
 * output.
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
@Table(name = "blood_sugar_random")
public class BloodSugarRandom {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  int id;
  /**
   * This is a primitive double, so a missing reading is stored as 0.0 rather than null.
   */
  @Column(name = "random_blood_sugar")
  double randomBloodSugar;
  /**
   * The field and column keep the insuline spelling, so queries and the JSON property insulineDose
   * must match it.
   */
  @Column(name = "insuline_dose")
  double insulineDose;
  @Column(name = "symptoms")
  String symtopms;
  @Column(name = "date")
  String date;
  @Column(name = "time")
  String time;
  @Column(name = "type")
  String type;
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "user_id", nullable = false)
  @JsonIgnore
  User user;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public double getRandomBloodSugar() {
    return randomBloodSugar;
  }

  public void setRandomBloodSugar(double randomBloodSugar) {
    this.randomBloodSugar = randomBloodSugar;
  }

  public double getInsulineDose() {
    return insulineDose;
  }

  public void setInsulineDose(double insulineDose) {
    this.insulineDose = insulineDose;
  }

  public String getSymtopms() {
    return symtopms;
  }

  public void setSymtopms(String symtopms) {
    this.symtopms = symtopms;
  }

  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public String getTime() {
    return time;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public User getUser() {
    return user;
  }

  public void setUser(User user) {
    this.user = user;
  }
}
