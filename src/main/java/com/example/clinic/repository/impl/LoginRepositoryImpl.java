/*
 * Saves and removes login sessions and saves one-time-password records through an injected JPA
 * EntityManager. The class-level Transactional runs each method in a transaction, which the bulk
 * delete requires.
 */
package com.example.clinic.repository.impl;

import com.example.clinic.model.OTPValidation;
import com.example.clinic.model.UserSession;
import com.example.clinic.repository.LoginRepository;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class LoginRepositoryImpl implements LoginRepository {
    @PersistenceContext
    EntityManager entityManager;

    @Override
    public UserSession saveAuthentication(UserSession user) {
        // merge returns a managed copy carrying the generated session id; callers must use the
        // returned object, because the argument stays detached.
        return entityManager.merge(user);
    }

    @Override
    public void removeSession(String token) {
        // Bulk delete of every session holding this token; it removes nothing if none match, and
        // UserSession objects already loaded are not updated.
        entityManager.createQuery("delete from UserSession s where s.token = :token")
                .setParameter("token", token).executeUpdate();
    }

    @Override
    public void saveOtp(OTPValidation validation) {
        entityManager.persist(validation);
    }
}
