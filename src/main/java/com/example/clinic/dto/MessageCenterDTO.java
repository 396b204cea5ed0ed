/*
 * Carries an email address and message text as plain strings, with no length or format checks.
 */
package com.example.clinic.dto;

public class MessageCenterDTO {
    String email;
    String message;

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
}
