/*
 * Carries sign-up details: first and last name, email, password, postal address, telephone number
 * and height. Each is a string held exactly as received, with no validation or normalisation.
 */
package com.example.clinic.dto;

public class UserCreateRequest {
    String firstName;
    String lastName;
    String emailAddress;
    String password;
    String address;
    /**
     * Kept as a string, so leading zeros and a leading plus sign are not lost.
     */
    String telephoneNumber;
    /**
     * Height is text, not a number, so its units and format are whatever the sender supplies.
     */
    String height;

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

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
