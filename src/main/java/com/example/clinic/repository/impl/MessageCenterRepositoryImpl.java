/*
 * Reads and updates MessageCenter rows by email and lists the lookup tables for diagnoses,
 * physician teams, nurses and tertiary entries. Status 0 is what getMessage and
 * getUnreadMessageCounts filter on, getMessageStatus is built on that count, and both status
 * updates rewrite every message of one email. The class-level Transactional runs each method in a
 * transaction, which the update query needs.
 */
package com.example.clinic.repository.impl;

import com.example.clinic.model.MessageCenter;
import com.example.clinic.model.nurse;
import com.example.clinic.model.primarydiag;
import com.example.clinic.model.secondary;
import com.example.clinic.model.team;
import com.example.clinic.model.tretary;
import com.example.clinic.repository.MessageCenterRepository;

import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class MessageCenterRepositoryImpl implements MessageCenterRepository {
    @PersistenceContext
    EntityManager entityManager;

    @Override
    public MessageCenter addMessage(MessageCenter messageCenter) {
        return entityManager.merge(messageCenter);
    }

    @Override
    public Optional<MessageCenter> getMessage(String email) {
        // Newest status-0 message for the email, sorted by date then id, both descending, so id
        // breaks ties between equal dates; one row is fetched, and no match gives an empty
        // Optional.
        return entityManager.createQuery("select m from MessageCenter m where m.email = :email and m.status = 0 order by m.date desc, m.id desc", MessageCenter.class)
                .setParameter("email", email).setMaxResults(1).getResultStream().findFirst();
    }

    @Override
    public boolean getMessageStatus(String email) {
        // True when at least one status-0 message exists; it reuses the count query instead of
        // loading messages.
        return getUnreadMessageCounts(email) > 0;
    }

    @Override
    public void updateStatus(String email, int status) {
        // One bulk update over every message of the email; MessageCenter objects already loaded
        // keep their old status.
        entityManager.createQuery("update MessageCenter m set m.status = :status where m.email = :email")
                .setParameter("status", status).setParameter("email", email).executeUpdate();
    }

    @Override
    public List<secondary> getSecondryDiagnose() {
        return entityManager.createQuery("select s from secondary s", secondary.class).getResultList();
    }

    @Override
    public List<team> getPhysicianTeam() {
        return entityManager.createQuery("select t from team t", team.class).getResultList();
    }

    @Override
    public List<nurse> getNursesName() {
        return entityManager.createQuery("select n from nurse n", nurse.class).getResultList();
    }

    @Override
    public List<tretary> getTeritary() {
        return entityManager.createQuery("select t from tretary t", tretary.class).getResultList();
    }

    @Override
    public List<primarydiag> getPrimaryDiagnose() {
        return entityManager.createQuery("select p from primarydiag p", primarydiag.class).getResultList();
    }

    @Override
    public long getUnreadMessageCounts(String email) {
        // count always yields one row, so getSingleResult never meets an empty result; an unknown
        // email gives 0.
        return entityManager.createQuery("select count(m) from MessageCenter m where m.email = :email and m.status = 0", Long.class)
                .setParameter("email", email).getSingleResult();
    }

    @Override
    public Optional<MessageCenter> getAllMessages(String email) {
        // Same as getMessage without the status filter: at most one message, the newest of any
        // status.
        return entityManager.createQuery("select m from MessageCenter m where m.email = :email order by m.date desc, m.id desc", MessageCenter.class)
                .setParameter("email", email).setMaxResults(1).getResultStream().findFirst();
    }

    @Override
    public MessageCenter getSingleMesage(String email, int messageId) {
        // Both email and id must match, so an id that belongs to another email's message gives
        // null, as does an id with no row.
        return entityManager.createQuery("select m from MessageCenter m where m.email = :email and m.id = :id", MessageCenter.class)
                .setParameter("email", email).setParameter("id", messageId).getResultStream().findFirst().orElse(null);
    }

    @Override
    public void updateAllesagesstatus(String email) {
        // After this, getMessage and the count report nothing for the email until a status-0
        // message is stored.
        updateStatus(email, 1);
    }
}
