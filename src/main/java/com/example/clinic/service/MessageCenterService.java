/*
 * Contract for a user's message center, keyed by e-mail: adding messages, reading the latest, all
 * of them or a single one by id, counting them, marking one or all with a new status, and
 * reporting a status flag. It also carries a profile update for a user id and read-only lists of
 * primarydiag, secondary, team, nurse and tretary records.
 */
package com.example.clinic.service;

import com.example.clinic.dto.MessageCenterDTO;
import com.example.clinic.dto.UserCreateRequest;
import com.example.clinic.model.MessageCenter;
import com.example.clinic.model.nurse;
import com.example.clinic.model.primarydiag;
import com.example.clinic.model.secondary;
import com.example.clinic.model.team;
import com.example.clinic.model.tretary;

import java.util.List;
import java.util.Optional;

public interface MessageCenterService {
    MessageCenter addMessage(MessageCenterDTO messageCenterDTO);

    Optional<MessageCenter> getMessage(String email);

    Optional<MessageCenter> getMessageALL(String email);

    MessageCenter getSinglMessage(String email, int id);

    long getMessageCounts(String email);

    void getMessageWithStatusUpdate(String email, int id);

    void AllMessageWithStatusUpdate(String email);

    boolean getMessageStatus(String email);

    void updateUserDetails(UserCreateRequest userCreateRequest, int userId);

    List<primarydiag> getPrimaryDiagnose();

    List<secondary> getSecondaryDiagnose();

    List<team> getPhysicianteam();

    List<nurse> getNursenames();

    List<tretary> getTeritaryList();
}
