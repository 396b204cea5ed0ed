/*
 * Contract for starting a session from credentials, ending an e-mail's sessions, and verifying an
 * e-mail address.
 */
package com.example.clinic.service;

import com.example.clinic.dto.CredentialsRequest;
import com.example.clinic.model.UserSession;

public interface LoginServices {
    UserSession loginProcess(CredentialsRequest credentialsRequest);

    void logout(String email);

    void verifyEmail(String email);
}
