/*
 * Servlet filter, run once per request, that lets a fixed set of open paths through unchecked and
 * otherwise requires a Bearer token in the Authorization header. The token must match a session
 * found through CustomUserDetailsService.getTokenByName, and JWTSessionManagement must be able to
 * read a username from it. Each failed check writes a 401 with a short text and returns without
 * calling the rest of the chain. On success it loads the user's details and, if no authentication
 * is set yet and the token validates, stores an authentication in SecurityContextHolder before
 * passing the request on.
 */
package com.example.clinic.filter;

import com.example.clinic.configurations.JWTSessionManagement;
import com.example.clinic.model.UserSession;
import com.example.clinic.service.CustomUserDetailsService;

import io.jsonwebtoken.ExpiredJwtException;

import java.io.IOException;
import java.util.Optional;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.web.authentication.WebAuthenticationDetailsSource;
import org.springframework.stereotype.Component;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.filter.OncePerRequestFilter;
import org.springframework.web.util.UrlPathHelper;

@Component
public class JwtFilter extends OncePerRequestFilter {

  @Autowired
  private CustomUserDetailsService userDetailsService;
  @Autowired
  private JWTSessionManagement tokenManager;

  /**
   * Endings, or prefixes of sub-paths, that skip every token check; isOpenPath matches request
   * paths against these.
   */
  private static final String[] OPEN_PATHS = {
          "/login", "/register", "/otp/verify", "/otp/request", "/verify/mail/otp",
          "/send/edit/password/otp", "/edit/password", "/onboard/view"
  };

  /**
   * Drops one trailing slash unless the path is just "/", then accepts a suffix match or a prefix
   * followed by a slash. Example: "/api/login/" becomes "/api/login", which ends with "/login" and
   * passes; "/otp/request/abc" starts with "/otp/request/" and passes.
   */
  private static boolean isOpenPath(String path) {
    String trimmedPath = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    for (String open : OPEN_PATHS) {
      if (trimmedPath.endsWith(open) || trimmedPath.startsWith(open + "/")) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain)
          throws ServletException, IOException, HttpClientErrorException.Unauthorized {
    // The path is taken from the request that Spring's RequestContextHolder binds to the current
    // thread, not from the request parameter.
    HttpServletRequest currentRequest = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();

    String tokenHeader = null;
    // Open paths go straight to the chain with no authentication set.
    if (isOpenPath(new UrlPathHelper().getPathWithinApplication(currentRequest))) {
      /* IgnoreURLs*/
    } else {

      tokenHeader = request.getHeader("Authorization");

      // A missing or empty header is rejected before any session lookup.
      if (tokenHeader == null || tokenHeader.isEmpty()) {
        response.setStatus(HttpStatus.UNAUTHORIZED.value());
        response.getWriter().write("Token is not Found");
        response.setContentType(MediaType.APPLICATION_JSON_VALUE);
        return;
      }
      String username = null;
      String token = null;

      Optional<UserSession> tokenDB = null;

      if (tokenHeader != null && tokenHeader.contains("Bearer")) {
        // Everything after the first space is the lookup key, e.g. "Bearer abc" looks up "abc".
        tokenDB = userDetailsService.getTokenByName(tokenHeader.substring(tokenHeader.indexOf(" ") + 1));
      } else {
        tokenDB = Optional.empty();
      }

      if (!tokenHeader.contains("Bearer")) {
        response.setStatus(HttpStatus.UNAUTHORIZED.value());
        response.getWriter().write("Token is in not valid format with no bearer");
        response.setContentType("application/json");
        return;
      }
      // Rejects the request when no stored session exists for this token.
      if (tokenDB == null || !tokenDB.isPresent()) {
        response.setStatus(HttpStatus.UNAUTHORIZED.value());
        response.getWriter().write("Token is not Found");
        response.setContentType("application/json");
        return;
      }
      // The second space-separated part of the header must equal the token stored in the session.
      if (!tokenHeader.split(" ")[1].equals(tokenDB.get().getToken())) {
        response.setStatus(HttpStatus.UNAUTHORIZED.value());
        response.getWriter().write("Token is not valid");
        response.setContentType("application/json");
        return;
      }
      // The header must begin with exactly "Bearer ", which lets the next step strip it by a fixed
      // offset.
      if (tokenHeader == null || !tokenHeader.startsWith("Bearer ")) {
        response.setStatus(HttpStatus.UNAUTHORIZED.value());
        response.getWriter().write("Token is not valid with bearer");
        response.setContentType("application/json");
        return;
      }

      // 7 is the length of "Bearer ", so "Bearer abc" yields "abc".
      token = tokenHeader.substring(7);
      // Parse failures map to separate 401 texts for malformed and expired tokens; any other
      // exception propagates out of the filter.
      try {
        username = tokenManager.getUsernameFromToken(token);
      } catch (IllegalArgumentException e) {
        response.setStatus(HttpStatus.UNAUTHORIZED.value());
        response.getWriter().write("Token is not Correct");
        response.setContentType("application/json");
        return;
      } catch (ExpiredJwtException e) {

        response.setStatus(HttpStatus.UNAUTHORIZED.value());
        response.getWriter().write("Token is  Expired");
        response.setContentType("application/json");
        return;
      }
      // An authentication already present for this request is kept, and the user is not loaded
      // again.
      if (null != username && SecurityContextHolder.getContext().getAuthentication() == null) {
        UserDetails userDetails = this.userDetailsService.loadUserByUsername(username);
        // If validation fails, the request still continues down the chain, but without an
        // authentication.
        if (tokenManager.validateJwtToken(token)) {

          UsernamePasswordAuthenticationToken authenticationToken =
                  new UsernamePasswordAuthenticationToken(userDetails, null, userDetails.getAuthorities());
          authenticationToken.setDetails(new WebAuthenticationDetailsSource().buildDetails(request));
          SecurityContextHolder.getContext().setAuthentication(authenticationToken);
        }
      }
    }
    // Reached for open paths and for every token that passed all the checks above.
    filterChain.doFilter(request, response);
  }
}
