/*
 * Opens and closes login sessions and e-mails password reset codes. loginProcess deletes every
 * session of the e-mail and then saves a new UserSession with the token, e-mail and user id that
 * the request carries, so a new login ends the previous one; logout deletes the sessions.
 * verifyEmail makes a random six-digit code, puts it in place of the e-mail's earlier code, and
 * mails it from the configured sender address.
 */
package com.example.clinic.service.impl;

import com.example.clinic.dto.CredentialsRequest;
import com.example.clinic.model.OTPValidation;
import com.example.clinic.model.UserSession;
import com.example.clinic.repository.LoginRepository;
import com.example.clinic.repository.UserRepository;
import com.example.clinic.service.LoginServices;

import java.security.SecureRandom;
import java.sql.Timestamp;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.stereotype.Service;

@Service
public class LoginServicesImpl implements LoginServices {

    @Value("${clinic.mail.from}")
    String mailFrom;

    @Autowired
    LoginRepository loginRepository;
    @Autowired
    UserRepository userRepository;
    @Autowired
    JavaMailSender mailSender;

    /**
     * One SecureRandom, which is thread-safe, is shared by every code this service makes.
     */
    private static final SecureRandom random = new SecureRandom();

    @Override
    public UserSession loginProcess(CredentialsRequest credentialsRequest) {
        // one session per user: a new login replaces the old one
        userRepository.deleteToken(credentialsRequest.getEmailAddress());
        UserSession userSession = new UserSession();
        userSession.setToken(credentialsRequest.getToken());
        userSession.setEmail(credentialsRequest.getEmailAddress());
        userSession.setUserId(credentialsRequest.getUserId());
        return loginRepository.saveAuthentication(userSession);
    }

    @Override
    public void logout(String email) {
        userRepository.deleteToken(email);
    }

    @Override
    public void verifyEmail(String email) {
        OTPValidation otpValidation = new OTPValidation();
        otpValidation.setEmail(email);
        // nextInt(1000000) gives a number from 0 to 999999, and %06d pads it to six digits, so 42
        // is sent as "000042".
        otpValidation.setOtp(String.format("%06d", random.nextInt(1000000)));
        otpValidation.setCreatedAt(new Timestamp(System.currentTimeMillis()));
        // a new code replaces the older one of that e-mail
        userRepository.deleteValidatedOTP(email);
        // The old code is deleted and the new one stored before the mail is sent; a MailException
        // thrown by send still reaches the caller.
        loginRepository.saveOtp(otpValidation);

        SimpleMailMessage mail = new SimpleMailMessage();
        mail.setFrom(mailFrom);
        mail.setTo(email);
        mail.setSubject("Password reset code");
        mail.setText("Your code to reset your password: " + otpValidation.getOtp());
        mailSender.send(mail);
    }
}
