/*
 * Contract for sign-up: creating a user, sending and checking a one-time code for a phone number,
 * reading onboarding records, checking a code before a password change and then making that
 * change, and returning a user's profile as a plain Object.
 */
package com.example.clinic.service;

import com.example.clinic.dto.OTPBody;
import com.example.clinic.dto.UserCreateRequest;
import com.example.clinic.dto.VerificationBody;
import com.example.clinic.model.OTPValidation;
import com.example.clinic.model.OnBoarding;
import com.example.clinic.model.User;

import java.util.List;

public interface RegisterService {
    User addUser(UserCreateRequest userCreateRequest);

    void sendOtp(String phoneNumber);

    boolean verifyOtp(VerificationBody verificationBody);

    List<OnBoarding> getOnBoard();

    OTPValidation verifyOTPEditPassword(OTPBody otpBody);

    void editPassword(OTPBody otpBody);

    Object getProfileofUser(int userId);
}
