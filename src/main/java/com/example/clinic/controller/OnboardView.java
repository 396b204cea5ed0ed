/*
 * Serves onboarding data, the per-user message centre, profile updates and several lookup lists,
 * mostly delegating to the message centre service. Message endpoints read the caller's name from
 * the security context that the JWT filter fills, so each call works on the messages of the
 * authenticated user. Only the onboarding view is publicly permitted; every other path here needs
 * a token.
 */
package com.example.clinic.controller;

import com.example.clinic.dto.MessageCenterDTO;
import com.example.clinic.dto.UserCreateRequest;
import com.example.clinic.model.MessageCenter;
import com.example.clinic.model.OnBoarding;
import com.example.clinic.model.nurse;
import com.example.clinic.model.primarydiag;
import com.example.clinic.model.secondary;
import com.example.clinic.model.team;
import com.example.clinic.model.tretary;
import com.example.clinic.service.MessageCenterService;
import com.example.clinic.service.RegisterService;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@CrossOrigin
public class OnboardView
{
    @Autowired
    RegisterService registerService;
    @Autowired
    MessageCenterService messageCenterService;
    /**
     * This is the only endpoint in this class listed in the security permit list, so it can be
     * called without a token.
     */
    @GetMapping("/onboard/view")
    public List<OnBoarding>  getOnboard()
    {
       return registerService.getOnBoard();
    }
    @PostMapping("/message/add")
    public MessageCenter addMessage(@RequestBody MessageCenterDTO messageCenterDTO)
    {
        return messageCenterService.addMessage(messageCenterDTO);
    }
    /**
     * An Optional result is serialised as the contained message or as null when empty, so at most
     * one message is returned here.
     */
    @GetMapping("/get/message/not-read")
    public Optional<MessageCenter> getUnreDMessages()
    {
        Authentication authentication =SecurityContextHolder.getContext().getAuthentication();
        return messageCenterService.getMessage(authentication.getName());
    }
    /**
     * Like the unread endpoint, this also returns an Optional, so the body holds at most one
     * message.
     */
    @GetMapping("/get/message")
    public Optional<MessageCenter> getMessagesALL()
    {
        Authentication authentication =SecurityContextHolder.getContext().getAuthentication();
        return messageCenterService.getMessageALL(authentication.getName());
    }
    /**
     * Both the caller's name and the message id are passed, so the service can match the message
     * to the authenticated user.
     */
    @GetMapping("/get/message/{id}")
    public MessageCenter getSingleMessages(@PathVariable("id") int id)
    {
        Authentication authentication =SecurityContextHolder.getContext().getAuthentication();
        return messageCenterService.getSinglMessage(authentication.getName(),id);
    }
    /**
     * Returns a bare count of unread messages for the caller as the response body.
     */
    @GetMapping("/get/message/not-read/counts")
    public long getunreadMessageCounts()
    {
        Authentication authentication =SecurityContextHolder.getContext().getAuthentication();
        return messageCenterService.getMessageCounts(authentication.getName());
    }
    /**
     * The status change is applied through the service for the caller's message with this id, and
     * a fixed text is returned.
     */
    @PutMapping("/update/message/status/{id}")
    public ResponseEntity<?> updateMessageStatus(@PathVariable("id") int id)
    {
        Authentication authentication =SecurityContextHolder.getContext().getAuthentication();
       messageCenterService.getMessageWithStatusUpdate(authentication.getName(),id);
       return   ResponseEntity.ok("updated");
    }
    /**
     * Applies the status update to all of the caller's messages in one call.
     */
    @PutMapping("/update/all-message/status")
    public ResponseEntity<?> updateAllMessageStatus()
    {
        Authentication authentication =SecurityContextHolder.getContext().getAuthentication();
        messageCenterService.AllMessageWithStatusUpdate(authentication.getName());
        return ResponseEntity.ok("Updated");
    }
    /**
     * Unlike the other message endpoints, this one takes the email from a request parameter rather
     * than from the authenticated principal.
     */
    @GetMapping("/get/message/status")
    public  boolean getMessagesStatus(@RequestParam("email") String email)
    {
        return messageCenterService.getMessageStatus(email);

    }
    /**
     * The user id in the path, not the authenticated principal, selects which user's details are
     * overwritten with the request body.
     */
    @PutMapping("/update/{userId}/profile")
    public ResponseEntity<?> updateUserProfile( @PathVariable int userId,
                                                @RequestBody UserCreateRequest userCreateRequest)
    {
        messageCenterService.updateUserDetails(userCreateRequest,userId);
        return ResponseEntity.ok("user update with id : "+userId);
    }

    /**
     * This endpoint and the four below it each return a whole lookup list from the service, with
     * no paging or filtering.
     */
    @GetMapping("primary/diagnose/list")
    public List<primarydiag> getPriomaryDiagnoseList()
    {
        return messageCenterService.getPrimaryDiagnose();
    }
    @GetMapping("secondary/diagnose/list")
    public List<secondary> getSecondaryDiagnose()
    {
        return messageCenterService.getSecondaryDiagnose();
    }
    @GetMapping("physician/team/list")
    public List<team> getPhysicaianTeam()
    {
        return messageCenterService.getPhysicianteam();
    }
    @GetMapping("nurse/names/list")
    public List<nurse> getnursesNameList()
    {
        return messageCenterService.getNursenames();
    }

    @GetMapping("teritary/list")
    public List<tretary> getTeritary()
    {
        return  messageCenterService.getTeritaryList();
    }

}
