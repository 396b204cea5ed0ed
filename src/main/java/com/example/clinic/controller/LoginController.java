/*
 * Handles account and session endpoints: login, logout, registration, phone OTP request and
 * verification, password reset by email OTP, and profile fetch and deletion. Login runs in a fixed
 * order. First the authentication manager checks the email and password. Then the user details are
 * loaded to mint a JWT, the user row supplies the id, and the login service records a session.
 * Calls made after login rely on the name that the JWT filter places in the security context.
 */
package com.example.clinic.controller;

import com.example.clinic.configurations.JWTSessionManagement;
import com.example.clinic.dto.CredentialsRequest;
import com.example.clinic.dto.LoginReponse;
import com.example.clinic.dto.OTPBody;
import com.example.clinic.dto.UserCreateRequest;
import com.example.clinic.dto.VerificationBody;
import com.example.clinic.model.OTPValidation;
import com.example.clinic.model.User;
import com.example.clinic.model.UserSession;
import com.example.clinic.repository.UserRepository;
import com.example.clinic.service.CustomUserDetailsService;
import com.example.clinic.service.LoginServices;
import com.example.clinic.service.RegisterService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.DisabledException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;

@RestController
@CrossOrigin
public class LoginController {
    @Autowired
    private CustomUserDetailsService userDetailsService;
    @Autowired
    private AuthenticationManager authenticationManager;

    @Autowired
    private JWTSessionManagement tokenManager;
    @Autowired
    LoginServices loginServices;
    @Autowired
    UserRepository userRepository;
    @Autowired
    RegisterService registerService;
    @PostMapping("/login")
    public ResponseEntity<?> login(@RequestBody CredentialsRequest credentialsRequest ) throws Exception {

        // Credentials are checked before any token is generated, so a wrong password stops the
        // method here and no session is created.
        try {
            authenticationManager.authenticate(
                    new UsernamePasswordAuthenticationToken(credentialsRequest.getEmailAddress(),
                            credentialsRequest.getPassword()));
        } catch (DisabledException e) {
            // A disabled account is rethrown as a generic checked exception carrying the original
            // cause, not as a specific HTTP status.
            throw new Exception("USER_DISABLED", e);
        } catch (BadCredentialsException e) {
            // Bad credentials become a 401 response with a fixed reason text.
            throw new ResponseStatusException(HttpStatus.UNAUTHORIZED, "WRONG PASSWORD");
        }

        final UserDetails userDetails = userDetailsService.loadUserByUsername(credentialsRequest.getEmailAddress());
        // The token subject is the username returned by the user details service, and later
        // requests are identified by that value.
        final String jwtToken = tokenManager.generateToken(userDetails.getUsername());
        credentialsRequest.setToken(jwtToken);
        // Optional.get() throws NoSuchElementException if no user matches the email.
        User user = userRepository.findByemailAddress(credentialsRequest.getEmailAddress()).get();
        credentialsRequest.setUserId(user.getId());
        LoginReponse res = new LoginReponse();
        // The credentials request, now carrying the token and user id, is handed to the login
        // service. The session id it returns is sent to the client together with the token and
        // user id.
        UserSession userSession = loginServices.loginProcess(credentialsRequest);
        res.setSessionId(userSession.getSessionId());
        res.setUserId(user.getId());
        res.setToken(jwtToken);
        return ResponseEntity.ok(res);
    }
    @PostMapping("/logout/user")
    public ResponseEntity<?> logout()
    {
        // The principal name set by the JWT filter identifies which user's session the login
        // service ends.
        Authentication authentication =SecurityContextHolder.getContext().getAuthentication();
        loginServices.logout(authentication.getName());

        return ResponseEntity.ok("Student LoggedOut  Successfully");
    }
    @PostMapping("/register")
    public ResponseEntity<?> registerUser(@RequestBody UserCreateRequest userCreateRequest)
    {
        User user=registerService.addUser(userCreateRequest);
        return ResponseEntity.ok(user);
    }
    /**
     * This path is in the security permit list, so an OTP can be requested before the caller has
     * an account or token.
     */
    @GetMapping("/otp/request/{phoneNumber}")
    public ResponseEntity<?> otpReuest(@PathVariable String phoneNumber)
    {
        registerService.sendOtp(phoneNumber);

        return ResponseEntity.ok("OTP sent to Phone =>  "+phoneNumber);
    }
    @PostMapping("/otp/verify")
    public ResponseEntity<?> verifyOTP(@RequestBody VerificationBody verificationBody)
    {
        // A false result becomes a 400 response instead of a body, so a client only gets 200 when
        // the service accepted the code.
        boolean result = registerService.verifyOtp(verificationBody);
        if(result)
        {
            return ResponseEntity.ok("OTP verified");
        }
        else
        {
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "OTP is not Valid ");
        }
    }
    /**
     * This path is publicly permitted. Any OTP check must therefore happen inside editPassword,
     * using the data in the OTPBody.
     */
    @PutMapping("/edit/password")
    public ResponseEntity<?> updatepassword(@RequestBody OTPBody otpBody)
    {
        registerService.editPassword(otpBody);
        return ResponseEntity.ok("Password changed Successfully");

    }
    /**
     * The email address arrives as a request parameter rather than in a JSON body.
     */
    @PostMapping("/send/edit/password/otp")
    public ResponseEntity<?> sendUpdatepasswordOTP(@RequestParam("email") String emailAdress)
    {
        loginServices.verifyEmail(emailAdress);
        return ResponseEntity.ok("email sent successfully");
    }
    @PostMapping("/verify/mail/otp")
    public OTPValidation verifyEmailOtp(@RequestBody OTPBody otpBody)
    {
        // The OTPValidation result is returned directly as the JSON body, so the service decides
        // what a failed check looks like.
        return registerService.verifyOTPEditPassword(otpBody);
    }
    /**
     * The user id comes from the path and the endpoint requires an authenticated caller.
     */
    @GetMapping("get/user/{userId}/profile")
    public ResponseEntity<?> getUserProfile(@PathVariable("userId") int userId)
    {
        return ResponseEntity.ok(registerService.getProfileofUser(userId));
    }
    @DeleteMapping("delete/user")
    public ResponseEntity<?> deleteUser()
    {
        Authentication authentication =SecurityContextHolder.getContext().getAuthentication();
        // The authenticated name is used as the email for the lookup. The account is then deleted
        // by the id of the user found.
        User user = userRepository.getUserByEmail(authentication.getName());
        userRepository.deleteUserAccount(user.getId());
        return ResponseEntity.ok("user Deleted");
    }


}
