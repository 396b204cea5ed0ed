/*
 * Maps one row of fluid_balance: fluid in, fluid out, total and net figures as doubles, plus
 * symptoms, date and time strings and a type label. Every row needs an owning User through
 * user_id. That association is lazy and hidden from JSON, so reads do not serialise the user.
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
@Table(name = "fluid_balance")
public class FluidBalance {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  int id;
  /**
   * Primitive doubles default to 0.0, so an unset amount cannot be told apart from a real zero.
   */
  @Column(name = "fluid_in")
  double fluidIn;
  @Column(name = "fluid_out")
  double fluidOut;
  /**
   * totalFluid and fluidNet are stored as supplied. Nothing here derives them from fluidIn and
   * fluidOut, so changing either input leaves them unchanged until they are set again.
   */
  @Column(name = "total_fluid")
  double totalFluid;
  @Column(name = "fluid_net")
  double fluidNet;
  /**
   * The field is spelled symtopms while the column is symptoms; the accessors follow the field.
   */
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

  public double getTotalFluid() {
    return totalFluid;
  }

  public void setTotalFluid(double totalFluid) {
    this.totalFluid = totalFluid;
  }

  public double getFluidNet() {
    return fluidNet;
  }

  public void setFluidNet(double fluidNet) {
    this.fluidNet = fluidNet;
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
