/*
 * Declares user data access: lookups by username, email, phone and id, registration and edits, OTP
 * and session-token records, and onboarding content. It also covers adding and deleting diagnosis,
 * nurse, tertiary and physician-team entries, and deleting accounts.
 */
package com.example.clinic.repository;

import com.example.clinic.model.DiagnosesPrimrary;
import com.example.clinic.model.DiagnosesSecondry;
import com.example.clinic.model.NurseNames;
import com.example.clinic.model.OTPValidation;
import com.example.clinic.model.OnBoarding;
import com.example.clinic.model.PhysicianTeam;
import com.example.clinic.model.Teritiary;
import com.example.clinic.model.User;
import com.example.clinic.model.UserSession;

import java.util.List;
import java.util.Optional;

public interface UserRepository {
    Optional<User> findByUsername(String username);

    /**
     * Takes a token string and returns the matching UserSession, if one exists.
     */
    Optional<UserSession> gettokenByUserName(String token);

    Optional<User> findByemailAddress(String email);

    Optional<User> findById(int userId);

    User registerUser(User user);

    List<OnBoarding> getOnboardingView();

    Optional<OTPValidation> getOtpByEmail(String email);

    void saveEdittedUser(User user);

    /**
     * Removes a stored OTP by email, so getOtpByEmail finds nothing for that address afterwards.
     */
    void deleteValidatedOTP(String patientEmail);

    void deleteToken(String email);

    Optional<User> getUserByPhone(String patientPhone);

    void addPrimary(DiagnosesPrimrary primrary);

    void nurseName(NurseNames nurseNames);

    void tretaty(Teritiary teritiary);

    void team(PhysicianTeam team);

    void secondaryDiag(DiagnosesSecondry secondry);

    void deleteprimarydig(int primaryId);

    void deltenurse(int nurseId);

    void deletesec(int secondaryId);

    void deleteter(int teritiaryId);

    void deleteteam(int teamId);

    /**
     * Unlike findByemailAddress, this returns User directly rather than Optional, so the
     * implementation decides what happens when no user matches.
     */
    User getUserByEmail(String email);

    Optional<NurseNames> findNurseByUserId(int userId);

    Optional<PhysicianTeam> findteamByUserId(int userId);

    void savePhysican(PhysicianTeam team);

    void savenurse(NurseNames nurseNames);

    void deleteUserAccount(int userId);
}
