/*
 * Exercises the account API end to end with MockMvc requests and checks the database directly
 * through jdbc. It covers registration storing a BCrypt hash and refusing duplicate or malformed
 * fields, and login writing its token to user_session, with a newer login or a logout shutting the
 * old token out. It also covers an expired stored token answering 401 with a fixed body, and a
 * profile that only its owner can read or change and whose deletion removes the rows the user
 * owns. Helpers such as register, login, newUser, send and otherToken, and the fields jdbc, email,
 * userId and token, come from ApiTestBase.
 */
package com.example.clinic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;

class AccountsTest extends ApiTestBase {
    @Value("${jwt.secret}")
    String secret;

    @Test
    void registerStoresTheUserWithABcryptPasswordAndRefusesBadInput() throws Exception {
        String email = unique() + "@example.com";
        register("emailAddress", email).andExpect(status().isOk());
        String hash = jdbc.queryForObject("select password from users where email_address = ?", String.class, email);
        // BCrypt salts every hash, so the stored value is checked with matches rather than
        // compared with a freshly made hash.
        assertTrue(new BCryptPasswordEncoder().matches("secret123", hash));

        // The same address is refused the second time, as are a missing first name, a malformed
        // address, a short password and a phone number with letters in it.
        register("emailAddress", email).andExpect(status().isBadRequest());
        register("firstName", null).andExpect(status().isBadRequest());
        register("emailAddress", "not-an-email").andExpect(status().isBadRequest());
        register("password", "short").andExpect(status().isBadRequest());
        register("telephoneNumber", "555-12ab").andExpect(status().isBadRequest());
    }

    @Test
    void loginLetsTheTokenInUntilLogout() throws Exception {
        newUser("1" + System.nanoTime());
        JsonNode session = read(login(email, "secret123"));
        // The session row keyed by the returned sessionId, the user id and the e-mail must hold
        // exactly the token that the login response gave.
        String stored = jdbc.queryForObject("select token from user_session where session_id = ? and user_id = ? and email = ?",
                String.class, session.get("sessionId").asInt(), userId, email);
        assertEquals(session.get("token").asText(), stored);
        // the new login replaced the session of newUser
        send(token, get("/get/medicine/list")).andExpect(status().isUnauthorized());
        token = stored;
        ok(get("/get/medicine/list"));

        login(email, "wrong-password").andExpect(status().isUnauthorized());
        ok(post("/logout/user"));
        // After logout the session row is gone, so the token is refused with the "not found" body.
        send(token, get("/get/medicine/list")).andExpect(status().isUnauthorized()).andExpect(content().string("Token is not Found"));
    }

    @Test
    void anExpiredStoredTokenAnswers401() throws Exception {
        newUser("1" + System.nanoTime());
        // The token is signed with an HMAC key made from the secret's UTF-8 bytes and expired
        // 60000 ms, one minute, before now.
        String expired = Jwts.builder().setSubject(email).setExpiration(new Date(System.currentTimeMillis() - 60000))
                .signWith(Keys.hmacShaKeyFor(secret.getBytes(StandardCharsets.UTF_8))).compact();
        // Storing the expired token in the user's session row lets the lookup by token succeed, so
        // the 401 comes from the expiry check; the expected body has two spaces and must match
        // exactly.
        jdbc.update("update user_session set token = ? where user_id = ?", expired, userId);
        send(expired, get("/get/medicine/list")).andExpect(status().isUnauthorized()).andExpect(content().string("Token is  Expired"));
    }

    @Test
    void profileShowsUpdatesAndDeleteRemovesTheAccountWithWhatItOwns() throws Exception {
        newUser("1" + System.nanoTime());
        assertEquals(email, ok(get("/get/user/" + userId + "/profile")).get("emailAddress").asText());

        ok(put("/update/" + userId + "/profile").content(json("height", "180", "address", "New St 2")));
        JsonNode profile = ok(get("/get/user/" + userId + "/profile"));
        assertEquals("180", profile.get("height").asText());
        assertEquals("New St 2", profile.get("address").asText());
        assertEquals("Ann", profile.get("firstName").asText());
        // another user's profile is neither shown nor changed
        String other = otherToken();
        send(other, get("/get/user/" + userId + "/profile")).andExpect(status().isForbidden());
        send(other, put("/update/" + userId + "/profile").content(json("address", "Elsewhere"))).andExpect(status().isForbidden());
        assertEquals("New St 2", ok(get("/get/user/" + userId + "/profile")).get("address").asText());

        // One medicine, one weight entry, one lab report and one folder of uploads give each owned
        // table a row before the account is deleted.
        ok(post("/add/medicine").content(json("medicineName", "Aspirin", "dose", 1, "doseFrequency", "daily",
                "doseDuration", 2, "doseDurationList", "days", "doseTimeList", List.of("08:00"))));
        ok(post("/add/weight").content(json("weight", 81, "symtopms", "none")));
        ok(post("/add/lab/report").content(json("labType", "blood", "report", List.of("aGVsbG8="))));
        ok(post("/add/images").content(json("folderName", "xray", "images", List.of("aGVsbG8="), "pdfs", List.of("aGVsbG8="))));

        ok(delete("/delete/user"));
        // Each entry completes the count query with the user id: "weight where user_id" becomes
        // select count(*) from weight where user_id = ?, and the same entry is the failure
        // message.
        for (String owned : List.of("users where id", "patient_medicine where patient_medicines", "weight where user_id",
                "lab_reports where user_id", "patient_uploaded_files where user_id", "images where user_id")) {
            assertEquals(0, jdbc.queryForObject("select count(*) from " + owned + " = ?", Integer.class, userId), owned);
        }
        // The session was removed along with the account, so the old token no longer works.
        send(token, get("/get/medicine/list")).andExpect(status().isUnauthorized());
    }
}
