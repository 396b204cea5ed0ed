/*
 * Registers clinic users and verifies their phone numbers and email addresses. addUser validates a
 * request field by field and stores a new user. sendOtp and verifyOtp hand phone codes to the
 * Twilio Verify service and flag the matching user as verified once a code is approved.
 * verifyOTPEditPassword checks an email code held in the repository against a 58-second window and
 * flags the email as verified. editPassword replaces a stored BCrypt hash, and getProfileofUser
 * returns a user only to that same signed-in user.
 */
package com.example.clinic.service.impl;

import com.example.clinic.dto.OTPBody;
import com.example.clinic.dto.UserCreateRequest;
import com.example.clinic.dto.VerificationBody;
import com.example.clinic.model.OTPValidation;
import com.example.clinic.model.OnBoarding;
import com.example.clinic.model.User;
import com.example.clinic.repository.UserRepository;
import com.example.clinic.service.RegisterService;
import com.twilio.Twilio;
import com.twilio.rest.verify.v2.service.Verification;
import com.twilio.rest.verify.v2.service.VerificationCheck;

import java.sql.Timestamp;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;
import org.springframework.web.server.ResponseStatusException;

@Service
public class RegisterServiceImpl implements RegisterService {

    /**
     * These three values come from application properties and are passed to Twilio.init before
     * every Verify call.
     */
    @Value("${twilio.accountSid}")
    String accountSid;

    @Value("${twilio.authToken}")
    String authToken;

    @Value("${twilio.verifyServiceSid}")
    String verifyServiceSid;

    @Autowired
    UserRepository userRepository;

    /**
     * Accepts letters, digits and + _ . - before a single @, and letters, digits, dots and hyphens
     * after it, so "a.b@clinic" matches and "a b@clinic" does not.
     */
    private static final String EMAIL_REGEX = "^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+$";
    private static final Pattern pattern =  Pattern.compile(EMAIL_REGEX);
    /**
     * Digits only, so "+15551234" or "555-1234" is rejected as a telephone number.
     */
    private static final String patternNumbers = "^[0-9]+$";
    private static final Pattern patternNumberMatcher =  Pattern.compile(patternNumbers);

    @Override
    public User addUser(UserCreateRequest userCreateRequest) {
        User user = new User();

        // The duplicate check runs before any field is validated and looks up the username by the
        // submitted email address. Spring's ObjectUtils treats an empty Optional as empty, so it
        // throws only when a user is found.
        Optional<User> existingUser = userRepository.findByUsername(userCreateRequest.getEmailAddress());
        if(!ObjectUtils.isEmpty(existingUser)){
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "already exist user");
        }
        if(userCreateRequest.getAddress()!=null) {
            user.setAddress(userCreateRequest.getAddress());
        }else
        {
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "Address IS Required");
        }
        // user business Validations
        if(userCreateRequest.getFirstName()!=null){
            user.setFirstName(userCreateRequest.getFirstName());
        }else
        {
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "Firstname IS Required");
        }

        // The last name is the only optional field, and a null value is simply skipped.
        if(userCreateRequest.getLastName()!=null){
            user.setLastName(userCreateRequest.getLastName());
        }

        if(userCreateRequest.getEmailAddress()!=null){
            Matcher matcher = pattern.matcher(userCreateRequest.getEmailAddress());

            if(matcher.matches()){
                user.setEmailAddress(userCreateRequest.getEmailAddress());
            }else
            {
                throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "Email format IS not Valid");
            }

        }else
        {
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "Email IS Required");
        }

        // The length check counts characters before hashing, so a 7-character password is
        // rejected. Each call hashes with a fresh BCrypt salt.
        if(userCreateRequest.getPassword()!=null && userCreateRequest.getPassword().length()>=8){
            BCryptPasswordEncoder passwordEncoder  = new BCryptPasswordEncoder();
            user.setPassword(passwordEncoder.encode(userCreateRequest.getPassword()));
        }else
        {
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "Password IS Required or length less than  8 digits");
        }

        if(userCreateRequest.getTelephoneNumber()!=null){
            Matcher matcher = patternNumberMatcher.matcher(userCreateRequest.getTelephoneNumber());

            if(matcher.matches()){
                user.setTelephoneNumber(userCreateRequest.getTelephoneNumber());
            }else
            {
                throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "TelePhone number IS Not Valid");
            }
        }else
        {
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "TelePhone number IS Required");
        }

        // The user is saved only after every check has passed, so a failed request never leaves a
        // partial user behind.
        return userRepository.registerUser(user);
    }

    @Override
    public void sendOtp(String phoneNumber) {
        // Credentials are initialised on every call, so this method does not depend on any startup
        // step.
        Twilio.init(accountSid, authToken);

        Verification.creator(
                verifyServiceSid, phoneNumber, "sms"
        ).create();
    }

    @Override
    public boolean verifyOtp(VerificationBody verificationBody) {
        Twilio.init(accountSid, authToken);

        VerificationCheck verificationCheck = VerificationCheck.creator(verifyServiceSid)
                .setTo(verificationBody.getPhoneNumber())
                .setCode(verificationBody.getOtp())
                .create();
        // The result is true only when Twilio reports "approved", and any other status counts as a
        // failed check.
        boolean approved = verificationCheck.getStatus().equals("approved");
        // only mark the user as verified when the code was accepted
        if(approved){
            // The caller still gets true when no user has this phone number, but then nothing is
            // updated.
            Optional<User> user = userRepository.getUserByPhone(verificationBody.getPhoneNumber());
            if(user.isPresent()){
                user.get().setVerified(true);
                userRepository.registerUser(user.get());
            }
        }
        return approved;
    }

    @Override
    public List<OnBoarding> getOnBoard() {
        List<OnBoarding> list = userRepository.getOnboardingView();
        if(!list.isEmpty()){
            return list;
        }else
        {
            // An empty repository result gives the caller a fresh empty list.
            return new ArrayList<>();
        }

    }

    @Override
    public OTPValidation verifyOTPEditPassword(OTPBody otpBody) {
        Optional<OTPValidation> otpValidation = userRepository.getOtpByEmail(otpBody.getEmail());
        if(!otpValidation.isPresent()){
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "this OTP IS not Valid");
        }
        // A wrong code gets the same message as a missing record, so the response does not show
        // whether the email has a pending OTP.
        if(!otpValidation.get().getOtp().equals(otpBody.getOtp())){
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "this OTP IS not Valid");
        }
        Timestamp timeStamp = otpValidation.get().getCreatedAt();
        LocalDateTime currentDateTime = LocalDateTime.now();

        // Elapsed time is measured against local wall-clock time. For example, a code created 57
        // seconds ago passes, while one created 58 seconds ago is deleted and rejected.
        long elapsedSeconds = Duration.between(timeStamp.toLocalDateTime(), currentDateTime).getSeconds();
        if(elapsedSeconds>=58){
            userRepository.deleteValidatedOTP(otpBody.getEmail());
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "this OTP IS Expired");
        }
        // Once accepted, the email is flagged as verified and saved, and then the OTP row is
        // deleted so the same code cannot be used again.
        User user = userRepository.getUserByEmail(otpBody.getEmail());
        user.setEmailVerified(true);
        userRepository.registerUser(user);
        userRepository.deleteValidatedOTP(otpBody.getEmail());

        // otpValidation is known to be present at this point, so this returns the matched record,
        // not null.
        return otpValidation.orElse(null);
    }

    @Override
    public void editPassword(OTPBody otpBody) {
        // The only check here is that the email is registered, and the new password is hashed
        // without the length rule that addUser applies.
        Optional<User> user = userRepository.findByemailAddress(otpBody.getEmail());
        if(!user.isPresent()){
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST, " the email is not registered");
        }

        BCryptPasswordEncoder encoder = new BCryptPasswordEncoder();
        String password = encoder.encode(otpBody.getPassword());
        user.get().setPassword(password);
        userRepository.saveEdittedUser(user.get());

    }

    @Override
    public Object getProfileofUser(int userId) {
        // The authenticated principal's name is used as the email lookup key. The requested id
        // must equal that user's id, otherwise the request is rejected with 403.
        User user = userRepository.getUserByEmail(SecurityContextHolder.getContext().getAuthentication().getName());
        if(user.getId()!=userId){
            throw new ResponseStatusException(HttpStatus.FORBIDDEN, "this profile is not yours");
        }
        return user;
    }
}
