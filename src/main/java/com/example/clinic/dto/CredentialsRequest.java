/*
 * Mutable carrier for an email address, a password, a token string and a numeric user id, with
 * plain getters and setters and no checks.
 */
package com.example.clinic.dto;

public class CredentialsRequest {
    String emailAddress;
    String password;
    String token;
    /**
     * This is a primitive int, so an absent value reads as 0 rather than null.
     */
    int userId;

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
