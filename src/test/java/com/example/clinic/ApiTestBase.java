package com.example.clinic;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.TextNode;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** Runs the whole program against a MariaDB database of the tests' own, through its HTTP endpoints. */
@SpringBootTest(properties = "spring.datasource.url=jdbc:mariadb://localhost:3306/clinic_test?createDatabaseIfNotExist=true")
@AutoConfigureMockMvc
abstract class ApiTestBase {
    /**
     * One shared mapper both builds request bodies and parses responses.
     */
    static final ObjectMapper mapper = new ObjectMapper();

    @Autowired
    MockMvc mvc;
    @Autowired
    JdbcTemplate jdbc;

    /** The e-mail, id and bearer token of the user that newUser registered and logged in. */
    String email;
    int userId;
    String token;

    /**
     * Arguments alternate key and value, and keys must be Strings. An odd count fails on the last
     * key. A repeated key keeps its later value, and the map keeps the given order in the JSON.
     */
    static String json(Object... pairs) throws Exception {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return mapper.writeValueAsString(map);
    }

    /**
     * The first 8 characters of a random UUID. They tag e-mails and rows so that runs against the
     * shared database do not collide.
     */
    static String unique() {
        return UUID.randomUUID().toString().substring(0, 8);
    }

    /** Registers with valid values, each pair given replacing the default of that field. */
    ResultActions register(Object... overrides) throws Exception {
        // Map.of is immutable, so it is copied into a map that overrides can change. The nanoTime
        // phone number keeps two registrations in one test apart.
        Map<String, Object> body = new LinkedHashMap<>(Map.of("firstName", "Ann", "lastName", "Lee",
                "emailAddress", unique() + "@example.com", "password", "secret123", "address", "Main St 1",
                "telephoneNumber", String.valueOf(System.nanoTime())));
        // Overrides go through json and back, so they follow its pairing rules and replace the
        // defaults key by key.
        body.putAll(mapper.readValue(json(overrides), Map.class));
        return send(null, post("/register").content(mapper.writeValueAsString(body)));
    }

    ResultActions login(String email, String password) throws Exception {
        return send(null, post("/login").content(json("emailAddress", email, "password", password)));
    }

    String tokenOf(String email, String password) throws Exception {
        return read(login(email, password).andExpect(status().isOk())).get("token").asText();
    }

    /** Registers and logs in another user, the one of newUser staying current; that user's token. */
    String otherToken() throws Exception {
        String other = unique() + "@example.com";
        register("emailAddress", other).andExpect(status().isOk());
        return tokenOf(other, "secret123");
    }

    /** Registers a user with the given phone number and logs in; sets email, userId and token. */
    void newUser(String phone) throws Exception {
        email = unique() + "@example.com";
        register("emailAddress", email, "telephoneNumber", phone).andExpect(status().isOk());
        JsonNode session = read(login(email, "secret123").andExpect(status().isOk()));
        userId = session.get("userId").asInt();
        token = session.get("token").asText();
    }

    /**
     * A null token sends no Authorization header. Every request is marked as JSON, even one with
     * no body.
     */
    ResultActions send(String token, MockHttpServletRequestBuilder request) throws Exception {
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        return mvc.perform(request.contentType(MediaType.APPLICATION_JSON));
    }

    /** A request of the user that newUser logged in, answered 200; its body. */
    JsonNode ok(MockHttpServletRequestBuilder request) throws Exception {
        return read(send(token, request).andExpect(status().isOk()));
    }

    static JsonNode read(ResultActions result) throws Exception {
        MockHttpServletResponse response = result.andReturn().getResponse();
        String type = response.getContentType();
        // Answers that are not JSON, such as plain counts or flags, are wrapped as text. Callers
        // can then still use asInt, asBoolean or asText on them.
        return type != null && type.contains("json") ? mapper.readTree(response.getContentAsString())
                : TextNode.valueOf(response.getContentAsString());
    }
}
