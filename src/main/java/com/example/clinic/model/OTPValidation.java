/*
 * Records a one-time code issued to an email address, with its creation Timestamp, in
 * otp_validation. No expiry rule lives here, so any time limit must be measured against createdAt
 * by whoever reads it.
 */
package com.example.clinic.model;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "otp_validation")
public class OTPValidation {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  int id;
  @Column(name = "email")
  String email;
  /**
   * Kept as text, so a code with leading zeros keeps every digit.
   */
  @Column(name = "otp")
  String otp;
  @Column(name = "created_at")
  Timestamp createdAt;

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

  public String getOtp() {
    return otp;
  }

  public void setOtp(String otp) {
    this.otp = otp;
  }

  public Timestamp getCreatedAt() {
    return createdAt;
  }

  public void setCreatedAt(Timestamp createdAt) {
    this.createdAt = createdAt;
  }
}
