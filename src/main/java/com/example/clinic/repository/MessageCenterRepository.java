/*
 * Declares access to messages keyed by email address, their read status and unread counts, and
 * lookup lists of diagnoses, physician teams and nurses. Both getMessage and getAllMessages return
 * at most one MessageCenter. getSingleMesage picks a message by email and message id.
 */
package com.example.clinic.repository;

import com.example.clinic.model.MessageCenter;
import com.example.clinic.model.nurse;
import com.example.clinic.model.primarydiag;
import com.example.clinic.model.secondary;
import com.example.clinic.model.team;
import com.example.clinic.model.tretary;

import java.util.List;
import java.util.Optional;

public interface MessageCenterRepository {
    MessageCenter addMessage(MessageCenter messageCenter);

    Optional<MessageCenter> getMessage(String email);

    boolean getMessageStatus(String email);

    /**
     * Status is a bare int, and the implementation decides what each value means for read state.
     */
    void updateStatus(String email, int status);

    List<secondary> getSecondryDiagnose();

    List<team> getPhysicianTeam();

    List<nurse> getNursesName();

    List<tretary> getTeritary();

    List<primarydiag> getPrimaryDiagnose();

    long getUnreadMessageCounts(String email);

    Optional<MessageCenter> getAllMessages(String email);

    MessageCenter getSingleMesage(String email, int messageId);

    void updateAllesagesstatus(String email);
}
