/*
 * JPA entity mapped to table doctor_appointment, representing one appointment slot. Its time, day
 * and cost are stored as free-form strings, and it belongs to a ServiceProfile through a
 * many-to-one link.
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
@Table(name = "doctor_appointment")
public class Appointments {
  /**
   * Stays 0 until the entity is inserted; the database identity column then assigns it.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  int id;

  @Column(name = "appointment_time")
  String appointmentTime;
  @Column(name = "appointment_day")
  String appointmentDay;
  @ManyToOne
  ServiceProfile serviceAppointment;
  /**
   * Cost is stored as text, so nothing here enforces a numeric value or a currency.
   */
  @Column(name = "appointment_cost")
  String cost;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public ServiceProfile getServiceAppointment() {
    return serviceAppointment;
  }

  public void setServiceAppointment(ServiceProfile serviceAppointment) {
    this.serviceAppointment = serviceAppointment;
  }

  public String getAppointmentTime() {
    return appointmentTime;
  }

  public void setAppointmentTime(String appointmentTime) {
    this.appointmentTime = appointmentTime;
  }


  public String getAppointmentDay() {
    return appointmentDay;
  }

  public void setAppointmentDay(String appointmentDay) {
    this.appointmentDay = appointmentDay;
  }

  public String getCost() {
    return cost;
  }

  public void setCost(String cost) {
    this.cost = cost;
  }
}
