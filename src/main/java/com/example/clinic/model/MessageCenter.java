/*
 * Maps one row of message_center: a sender email, message text, an integer status and a
 * LocalDateTime, with an id assigned by the database. It has no relation to User; a message is
 * linked only by the email string.
 */
package com.example.clinic.model;

import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "message_center")
public class MessageCenter {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  int id;
  @Column(name = "email")
  String email;
  /**
   * length=1024 only shapes the column when the schema is generated; the text is not checked
   * against it before saving.
   */
  @Column(name = "message", length = 1024)
  String message;
  /**
   * This is a primitive int, so an unset status is saved as 0.
   */
  @Column(name = "status")
  int status;
  @Column(name = "date")
  LocalDateTime date;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public LocalDateTime getDate() {
    return date;
  }

  public void setDate(LocalDateTime date) {
    this.date = date;
  }
}
