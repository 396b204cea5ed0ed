/*
 * Builds the web security setup for a stateless, token-based API. Each request passes through the
 * injected JWT filter before Spring's username/password filter. A short list of paths is open to
 * anonymous callers and every other path needs an authenticated principal. Failed authentication
 * is handed to the JWT entry point. A separate authentication manager, backed by the custom user
 * details service and the shared password encoder, is what the login endpoint calls to check
 * credentials before a token is issued.
 */
package com.example.clinic.configurations;

import com.example.clinic.filter.JwtFilter;
import com.example.clinic.service.CustomUserDetailsService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.ProviderManager;
import org.springframework.security.authentication.dao.DaoAuthenticationProvider;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;

@Configuration
@EnableWebSecurity
public class SessionManagementConfiguration {
	@Autowired
	private JwtAuthenticationEntryPoint authenticationEntryPoint;

	@Autowired
	private JwtFilter filter;

	@Autowired
	private CustomUserDetailsService userDetailsService;

	@Autowired
	private PasswordEncoder passwordEncoder;

	@Bean
	protected SecurityFilterChain filterChain(final HttpSecurity http) throws Exception {
		// CSRF protection is turned off, which suits clients that send a token rather than relying
		// on a session cookie. The permitAll paths cover the calls made before a user holds a
		// token: login, registration, phone OTP request and check, the password-reset email OTP
		// flow, and the onboarding view. Session creation is set to STATELESS, so no HTTP session
		// carries the login between requests and each request must be authenticated again by the
		// JWT filter.
		return http.csrf(csrf -> csrf.disable())
				.authorizeHttpRequests(
						requests -> requests.antMatchers("/login").permitAll().antMatchers("/register").permitAll().
						         antMatchers("/edit/password").permitAll().antMatchers("/send/edit/password/otp").permitAll()
						         .antMatchers("/otp/verify").permitAll().antMatchers("/verify/mail/otp").permitAll().antMatchers("/otp/request/{phoneNumber}").permitAll()
								.antMatchers("/onboard/view").permitAll()
								.antMatchers("/edit/password").permitAll()
								.anyRequest()
								.authenticated())

				.exceptionHandling(exception -> exception.authenticationEntryPoint(authenticationEntryPoint))
				.sessionManagement(
						session -> session.sessionCreationPolicy(SessionCreationPolicy.STATELESS)).addFilterBefore(filter, UsernamePasswordAuthenticationFilter.class)
				.build();

	}
	@Bean
	AuthenticationManager customAuthenticationManager(){
		// Authenticates requests against the stored user details and encoded passwords
		DaoAuthenticationProvider provider = new DaoAuthenticationProvider();
		// The method reference adapts the custom service to the UserDetailsService interface. The
		// login username, which LoginController fills with the email address, is what gets looked
		// up.
		provider.setUserDetailsService(userDetailsService::loadUserByUsername);
		provider.setPasswordEncoder(passwordEncoder);
		// A ProviderManager with this single DAO provider is the bean that LoginController injects
		// to check credentials at login.
		return new ProviderManager(provider);
	}
}
