/*
 * Maps user_session rows that tie a token of up to 1024 characters to an email and a user id;
 * LoginRepositoryImpl saves these rows by merge and deletes them by token.
 */
package com.example.clinic.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "user_session")
public class UserSession {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "session_id")
  int sessionId;
  @Column(name = "token", length = 1024)
  String token;
  @Column(name = "email")
  String email;
  /**
   * A plain int rather than a link to User, so no foreign key or cascade is declared here and
   * removing a user leaves its sessions in place.
   */
  @Column(name = "user_id")
  int userId;

  public int getSessionId() {
    return sessionId;
  }

  public void setSessionId(int sessionId) {
    this.sessionId = sessionId;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public int getUserId() {
    return userId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }
}
