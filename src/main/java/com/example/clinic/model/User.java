/*
 * Maps users rows holding a person's name, contact details, password text, height and two
 * verification flags. It declares no links to other entities; PatientUploadedFiles and Weight
 * point at it through their own user_id columns, so nothing cascades from a user to them.
 */
package com.example.clinic.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "users")
public class User {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  int id;
  @Column(name = "first_name")
  String firstName;
  @Column(name = "last_name")
  String lastName;
  @Column(name = "email_address")
  String emailAddress;
  /**
   * The entity stores whatever text is set, unchanged.
   */
  @Column(name = "password")
  String password;
  @Column(name = "address")
  String address;
  @Column(name = "telephone_number")
  String telephoneNumber;
  /**
   * Two independent flags; primitive booleans start as false, so a new user that never has them
   * set is stored with both false.
   */
  @Column(name = "verified")
  boolean verified;
  @Column(name = "email_verified")
  boolean emailVerified;
  /**
   * Free text rather than a number, so arithmetic on it needs parsing first; Weight keeps its
   * weight and bmi as doubles.
   */
  @Column(name = "height")
  String height;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public String getEmailAddress() {
    return emailAddress;
  }

  public void setEmailAddress(String emailAddress) {
    this.emailAddress = emailAddress;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public String getTelephoneNumber() {
    return telephoneNumber;
  }

  public void setTelephoneNumber(String telephoneNumber) {
    this.telephoneNumber = telephoneNumber;
  }

  public boolean isVerified() {
    return verified;
  }

  public void setVerified(boolean verified) {
    this.verified = verified;
  }

  public boolean isEmailVerified() {
    return emailVerified;
  }

  public void setEmailVerified(boolean emailVerified) {
    this.emailVerified = emailVerified;
  }

  public String getHeight() {
    return height;
  }

  public void setHeight(String height) {
    this.height = height;
  }
}
