/*
 * Issues and checks HMAC-signed JWTs. generateToken writes a random id, the username as subject,
 * the issue time and an expiry. getUsernameFromToken and validateJwtToken both parse through
 * claims, which rebuilds the key from the configured secret on every call. Tokens therefore verify
 * only while that secret stays the same.
 */
package com.example.clinic.configurations;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.Date;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class JWTSessionManagement {
	@Value("${jwt.secret}")
	private String secret;

	// seconds a token stays valid
	@Value("${jwt.validity}")
	private long validity;

	public String generateToken(String username) {
		Date now = new Date();
		// Expiry is the issue time plus validity converted to milliseconds, so a validity of 3600
		// gives now + 3,600,000 ms.
		return Jwts.builder().setId(UUID.randomUUID().toString()).setSubject(username).setIssuedAt(now)
				.setExpiration(new Date(now.getTime() + validity * 1000)).signWith(key()).compact();
	}

	public String getUsernameFromToken(String token) {
		// Unlike validateJwtToken, this lets parse failures such as a bad signature or expiry
		// escape as exceptions.
		return claims(token).getSubject();
	}

	public boolean validateJwtToken(String token) {
		try {
			claims(token);
			return true;
		} catch (JwtException | IllegalArgumentException e) {
			// A bad signature, an expired token or malformed text all end here as false instead of
			// an exception.
			return false;
		}
	}

	private Claims claims(String token) {
		return Jwts.parserBuilder().setSigningKey(key()).build().parseClaimsJws(token).getBody();
	}

	private Key key() {
		// The secret's UTF-8 bytes become the HMAC key. Keys.hmacShaKeyFor rejects fewer than 32
		// bytes, and the key length picks the HS algorithm that signWith uses.
		return Keys.hmacShaKeyFor(secret.getBytes(StandardCharsets.UTF_8));
	}
}
