/*
 * Builds and reads message center messages through MessageCenterRepository, and lets a signed-in
 * user edit their own profile. A message is stored with status 0 and the current time;
 * getMessageWithStatusUpdate loads one by e-mail and id, sets status 1 and writes it back through
 * addMessage. updateUserDetails checks that the user with the given id is the one signed in,
 * copies only the non-null fields of the request, and saves through saveEdittedUser. The
 * primarydiag, secondary, team, nurse and tretary lists are read straight from the repository.
 */
package com.example.clinic.service.impl;

import com.example.clinic.dto.MessageCenterDTO;
import com.example.clinic.dto.UserCreateRequest;
import com.example.clinic.model.MessageCenter;
import com.example.clinic.model.User;
import com.example.clinic.model.nurse;
import com.example.clinic.model.primarydiag;
import com.example.clinic.model.secondary;
import com.example.clinic.model.team;
import com.example.clinic.model.tretary;
import com.example.clinic.repository.MessageCenterRepository;
import com.example.clinic.repository.UserRepository;
import com.example.clinic.service.MessageCenterService;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.web.server.ResponseStatusException;

@Service
public class MessageCenterServiceImpl implements MessageCenterService {

    @Autowired
    MessageCenterRepository messageCenterRepository;
    @Autowired
    UserRepository userRepository;

    @Override
    public MessageCenter addMessage(MessageCenterDTO messageCenterDTO) {
        MessageCenter messageCenter = new MessageCenter();
        messageCenter.setEmail(messageCenterDTO.getEmail());
        messageCenter.setMessage(messageCenterDTO.getMessage());
        // Status 0 is the value every new message starts with; getMessageWithStatusUpdate moves it
        // to 1.
        messageCenter.setStatus(0);
        messageCenter.setDate(LocalDateTime.now());
        return messageCenterRepository.addMessage(messageCenter);
    }

    @Override
    public Optional<MessageCenter> getMessage(String email) {
        return messageCenterRepository.getMessage(email);
    }

    @Override
    public Optional<MessageCenter> getMessageALL(String email) {
        return messageCenterRepository.getAllMessages(email);
    }

    @Override
    public MessageCenter getSinglMessage(String email, int id) {
        return messageCenterRepository.getSingleMesage(email, id);
    }

    @Override
    public long getMessageCounts(String email) {
        return messageCenterRepository.getUnreadMessageCounts(email);
    }

    @Override
    public void getMessageWithStatusUpdate(String email, int id) {
        MessageCenter messageCenter = messageCenterRepository.getSingleMesage(email, id);
        messageCenter.setStatus(1);
        // The changed message is passed to addMessage, the same call that stores new messages.
        messageCenterRepository.addMessage(messageCenter);
    }

    @Override
    public void AllMessageWithStatusUpdate(String email) {
        messageCenterRepository.updateAllesagesstatus(email);
    }

    @Override
    public boolean getMessageStatus(String email) {
        return messageCenterRepository.getMessageStatus(email);
    }

    @Override
    public void updateUserDetails(UserCreateRequest userCreateRequest, int userId) {
        // Optional.get throws NoSuchElementException when no user has this id.
        User user = userRepository.findById(userId).get();
        // The signed-in name is compared with the stored e-mail address; a mismatch, such as
        // another user's id in the path, gives 403 before anything changes.
        if (!user.getEmailAddress().equals(SecurityContextHolder.getContext().getAuthentication().getName())) {
            throw new ResponseStatusException(HttpStatus.FORBIDDEN, "this profile is not yours");
        }
        // A null field keeps its stored value, so a request with only height and address changes
        // those two and keeps the first name.
        if (userCreateRequest.getFirstName() != null) {
            user.setFirstName(userCreateRequest.getFirstName());
        }
        if (userCreateRequest.getLastName() != null) {
            user.setLastName(userCreateRequest.getLastName());
        }
        if (userCreateRequest.getAddress() != null) {
            user.setAddress(userCreateRequest.getAddress());
        }
        if (userCreateRequest.getTelephoneNumber() != null) {
            user.setTelephoneNumber(userCreateRequest.getTelephoneNumber());
        }
        if (userCreateRequest.getHeight() != null) {
            user.setHeight(userCreateRequest.getHeight());
        }
        userRepository.saveEdittedUser(user);
    }

    @Override
    public List<primarydiag> getPrimaryDiagnose() {
        return messageCenterRepository.getPrimaryDiagnose();
    }

    @Override
    public List<secondary> getSecondaryDiagnose() {
        return messageCenterRepository.getSecondryDiagnose();
    }

    @Override
    public List<team> getPhysicianteam() {
        return messageCenterRepository.getPhysicianTeam();
    }

    @Override
    public List<nurse> getNursenames() {
        return messageCenterRepository.getNursesName();
    }

    @Override
    public List<tretary> getTeritaryList() {
        return messageCenterRepository.getTeritary();
    }
}
