/*
 * Groups an email, a one-time code and a password as strings. Because the code is text, any
 * leading zeros are kept.
 */
package com.example.clinic.dto;

public class OTPBody {
    String email;
    String otp;
    String password;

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
