/*
 * Looks up and changes users and the rows tied to them: accounts by e-mail, phone or id, login
 * sessions by token or e-mail, one-time codes by e-mail, and the DiagnosesPrimrary,
 * DiagnosesSecondry, NurseNames, Teritiary and PhysicianTeam records. Lookups that may miss return
 * an Optional built from getResultStream().findFirst(), so an unknown value gives an empty
 * Optional and several matches give the first row instead of an exception. deleteUserAccount
 * removes a whole account by running the USER_OWNED statements in their listed order inside the
 * class-level transaction.
 */
package com.example.clinic.repository.impl;

import com.example.clinic.model.DiagnosesPrimrary;
import com.example.clinic.model.DiagnosesSecondry;
import com.example.clinic.model.NurseNames;
import com.example.clinic.model.OTPValidation;
import com.example.clinic.model.OnBoarding;
import com.example.clinic.model.PhysicianTeam;
import com.example.clinic.model.Teritiary;
import com.example.clinic.model.User;
import com.example.clinic.model.UserSession;
import com.example.clinic.repository.UserRepository;

import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class UserRepositoryImpl implements UserRepository {
    @PersistenceContext
    EntityManager entityManager;

    // what a user owns, deleted before the user row itself
    private static final String[] USER_OWNED = {
            "delete from DoseTime d where d.patientMedicineTimes.id in (select m.id from PatientMedicine m where m.userMedicine.id = :userId)",
            "delete from DoseTimeRenew d where d.patientMedicineTimesRen.id in (select m.id from PatientMedicine m where m.userMedicine.id = :userId)",
            "delete from PatientMedicine m where m.userMedicine.id = :userId",
            "delete from RenewMedicine r where r.userMedicine.id = :userId",
            "delete from BloodPressure b where b.user.id = :userId",
            "delete from BloodRate b where b.user.id = :userId",
            "delete from OxygenSaturation o where o.user.id = :userId",
            "delete from Weight w where w.user.id = :userId",
            "delete from BloodSugarRandom b where b.user.id = :userId",
            "delete from FluidBalance f where f.user.id = :userId",
            "delete from Images i where i.patientUploadedFiles.id in (select f.id from PatientUploadedFiles f where f.userFiles.id = :userId)",
            "delete from PDFS p where p.labReports.id in (select f.id from PatientUploadedFiles f where f.userFiles.id = :userId)",
            "delete from PatientUploadedFiles f where f.userFiles.id = :userId",
            "delete from Reports r where r.labReports.id in (select l.id from LabReports l where l.userReport.id = :userId)",
            "delete from LabReports l where l.userReport.id = :userId",
            "delete from UserSession s where s.userId = :userId",
            "delete from User u where u.id = :userId"
    };

    @Override
    public Optional<User> findByUsername(String username) {
        // A username is looked up as an e-mail address.
        return findByemailAddress(username);
    }

    @Override
    public Optional<UserSession> gettokenByUserName(String token) {
        // Matches the session by its token string; no match gives an empty Optional.
        return entityManager.createQuery("select s from UserSession s where s.token = :token", UserSession.class)
                .setParameter("token", token).getResultStream().findFirst();
    }

    @Override
    public Optional<User> findByemailAddress(String email) {
        return entityManager.createQuery("select u from User u where u.emailAddress = :email", User.class)
                .setParameter("email", email).getResultStream().findFirst();
    }

    @Override
    public Optional<User> findById(int userId) {
        // find returns null for an unknown id, and ofNullable turns that into an empty Optional.
        return Optional.ofNullable(entityManager.find(User.class, userId));
    }

    @Override
    public User registerUser(User user) {
        // merge inserts a new user or updates the one with this id, and returns the managed
        // instance.
        return entityManager.merge(user);
    }

    @Override
    public List<OnBoarding> getOnboardingView() {
        return entityManager.createQuery("select o from OnBoarding o", OnBoarding.class).getResultList();
    }

    @Override
    public Optional<OTPValidation> getOtpByEmail(String email) {
        return entityManager.createQuery("select o from OTPValidation o where o.email = :email", OTPValidation.class)
                .setParameter("email", email).getResultStream().findFirst();
    }

    @Override
    public void saveEdittedUser(User user) {
        entityManager.merge(user);
    }

    @Override
    public void deleteValidatedOTP(String patientEmail) {
        // Removes every stored code for the e-mail with one bulk statement; finding none is no
        // error.
        entityManager.createQuery("delete from OTPValidation o where o.email = :email")
                .setParameter("email", patientEmail).executeUpdate();
    }

    @Override
    public void deleteToken(String email) {
        // Deletes every session of the e-mail; LoginServicesImpl calls it at logout, and at login
        // before it saves the new session.
        entityManager.createQuery("delete from UserSession s where s.email = :email")
                .setParameter("email", email).executeUpdate();
    }

    @Override
    public Optional<User> getUserByPhone(String patientPhone) {
        return entityManager.createQuery("select u from User u where u.telephoneNumber = :phone", User.class)
                .setParameter("phone", patientPhone).getResultStream().findFirst();
    }

    @Override
    public void addPrimary(DiagnosesPrimrary primrary) {
        entityManager.merge(primrary);
    }

    @Override
    public void nurseName(NurseNames nurseNames) {
        entityManager.merge(nurseNames);
    }

    @Override
    public void tretaty(Teritiary teritiary) {
        entityManager.merge(teritiary);
    }

    @Override
    public void team(PhysicianTeam team) {
        entityManager.merge(team);
    }

    @Override
    public void secondaryDiag(DiagnosesSecondry secondry) {
        entityManager.merge(secondry);
    }

    @Override
    public void deleteprimarydig(int primaryId) {
        deleteById(DiagnosesPrimrary.class, primaryId);
    }

    @Override
    public void deltenurse(int nurseId) {
        deleteById(NurseNames.class, nurseId);
    }

    @Override
    public void deletesec(int secondaryId) {
        deleteById(DiagnosesSecondry.class, secondaryId);
    }

    @Override
    public void deleteter(int teritiaryId) {
        deleteById(Teritiary.class, teritiaryId);
    }

    @Override
    public void deleteteam(int teamId) {
        deleteById(PhysicianTeam.class, teamId);
    }

    @Override
    public User getUserByEmail(String email) {
        // Same lookup as findByemailAddress, but returns null instead of an empty Optional when no
        // user has the e-mail.
        return findByemailAddress(email).orElse(null);
    }

    @Override
    public Optional<NurseNames> findNurseByUserId(int userId) {
        return entityManager.createQuery("select n from NurseNames n where n.userId = :userId", NurseNames.class)
                .setParameter("userId", userId).getResultStream().findFirst();
    }

    @Override
    public Optional<PhysicianTeam> findteamByUserId(int userId) {
        return entityManager.createQuery("select t from PhysicianTeam t where t.userId = :userId", PhysicianTeam.class)
                .setParameter("userId", userId).getResultStream().findFirst();
    }

    @Override
    public void savePhysican(PhysicianTeam team) {
        entityManager.merge(team);
    }

    @Override
    public void savenurse(NurseNames nurseNames) {
        entityManager.merge(nurseNames);
    }

    @Override
    public void deleteUserAccount(int userId) {
        // Each statement binds the same userId and deletes zero or more rows, so a user with
        // nothing stored still succeeds. All statements share one transaction, so an exception in
        // any of them rolls back the earlier deletes. Bulk deletes skip JPA cascades and leave
        // entities that were already loaded in memory.
        for (String jpql : USER_OWNED) {
            entityManager.createQuery(jpql).setParameter("userId", userId).executeUpdate();
        }
    }

    /**
     * A missing row is skipped, so deleting an unknown id does nothing instead of passing null to
     * remove.
     */
    private void deleteById(Class<?> type, int id) {
        Object row = entityManager.find(type, id);
        if (row != null) {
            entityManager.remove(row);
        }
    }
}
