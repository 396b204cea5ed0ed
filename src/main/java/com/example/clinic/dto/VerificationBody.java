/*
 * Pairs a phone number with a one-time code. Both are strings, so leading zeros and symbols in
 * either are kept.
 */
package com.example.clinic.dto;

public class VerificationBody {
    String phoneNumber;
    String otp;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
