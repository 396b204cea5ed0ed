/*
 * Declares storage for login state: saving a session, removing one by its token, and saving OTP
 * records.
 */
package com.example.clinic.repository;

import com.example.clinic.model.OTPValidation;
import com.example.clinic.model.UserSession;

public interface LoginRepository {
    UserSession saveAuthentication(UserSession user);

    void removeSession(String token);

    void saveOtp(OTPValidation validation);
}
