/*
 * Lets Spring Security load accounts by e-mail: loadUserByUsername finds the stored user by e-mail
 * address and builds a Spring Security User from that e-mail and the stored password with no
 * authorities, throwing UsernameNotFoundException when no user matches. getTokenByName passes a
 * token straight to the repository's session lookup, which matches on the token string.
 */
package com.example.clinic.service;

import com.example.clinic.model.UserSession;
import com.example.clinic.repository.UserRepository;

import java.util.ArrayList;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;

@Service
public class CustomUserDetailsService implements UserDetailsService {
    @Autowired
    UserRepository userRepository;

    @Override
    public UserDetails loadUserByUsername(String email) throws UsernameNotFoundException {
        com.example.clinic.model.User user = userRepository.findByemailAddress(email)
                .orElseThrow(() -> new UsernameNotFoundException("no user with email " + email));
        return new User(user.getEmailAddress(), user.getPassword(), new ArrayList<>());
    }

    public Optional<UserSession> getTokenByName(String token) {
        return userRepository.gettokenByUserName(token);
    }
}
