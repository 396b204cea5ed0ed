/*
 * Checks listing, searching and filtering of service providers, reviews on a provider's profile,
 * and the booking of appointments and visits. Before each test a new user is made, and the review,
 * booking and provider tables are emptied, then refilled with four known providers so every list
 * can be compared exactly. The ids of two of those providers are kept in fields for the profile
 * and booking test.
 */
package com.example.clinic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ProvidersTest extends ApiTestBase {
    /**
     * The ids of the Dr Adams and Nurse Bea rows, read back after each refill because the inserts
     * do not set ids.
     */
    int adams;
    int bea;

    @BeforeEach
    void providers() throws Exception {
        newUser("1" + System.nanoTime());
        // Empties the reviews and booking tables ahead of service_providers, so only the four
        // providers inserted below exist during the test.
        for (String table : List.of("reviews", "doctor_appointment", "doctor_visit", "service_providers")) {
            jdbc.update("delete from " + table);
        }
        String insert = "insert into service_providers (name, type, city, country, cost, rate) values (?, ?, ?, ?, ?, ?)";
        jdbc.update(insert, "Dr Adams", "doctor", "Cairo", "Egypt", 300, 5);
        jdbc.update(insert, "Nurse Bea", "nurse", "Giza", "Egypt", 100, 4);
        jdbc.update(insert, "Dr Cole", "doctor", "Paris", "France", 1000, 3);
        jdbc.update(insert, "Nile Rehab", "rehab", "Cairo", "Egypt", 80, 4);
        adams = jdbc.queryForObject("select id from service_providers where name = 'Dr Adams'", Integer.class);
        bea = jdbc.queryForObject("select id from service_providers where name = 'Nurse Bea'", Integer.class);
    }

    List<String> names(JsonNode providers) {
        return providers.findValuesAsText("name");
    }

    @Test
    void providersAreListedByTypeAndSearchedByNameAndType() throws Exception {
        // Searching with a name and a type needs both to match, and either one alone filters on
        // that field only.
        assertEquals(4, ok(get("/service/providers")).size());
        assertEquals(List.of("Dr Adams", "Dr Cole"), names(ok(get("/service/providers/doctor"))));
        assertEquals(List.of("Dr Adams"), names(ok(post("/search/providers").content(json("providerName", "Adams", "providerType", "doctor")))));
        assertEquals(List.of(), names(ok(post("/search/providers").content(json("providerName", "Adams", "providerType", "nurse")))));
        assertEquals(List.of("Dr Cole"), names(ok(post("/search/providers").content(json("providerName", "Cole")))));
        assertEquals(List.of("Nurse Bea"), names(ok(post("/search/providers").content(json("providerType", "nurse")))));
    }

    List<String> filter(String type, Object... body) throws Exception {
        return names(ok(post("/service/filter/" + type).content(json(body))));
    }

    @Test
    void filterAddsTheProvidersOfTheTypeThatMatchEachCriterion() throws Exception {
        assertEquals(List.of("Dr Adams"), filter("doctor", "city", "Cairo"));
        assertEquals(List.of("Dr Cole"), filter("doctor", "country", "France"));
        // costs compare as numbers: 1000 is above 400
        assertEquals(List.of("Dr Adams"), filter("doctor", "cost", "200", "costTo", "400"));
        // The doctorName and rate criteria each pick out Dr Cole alone among the doctors.
        assertEquals(List.of("Dr Cole"), filter("doctor", "doctorName", "Cole"));
        assertEquals(List.of("Dr Cole"), filter("doctor", "rate", 3));
        // Each criterion adds its matches separately, so Nurse Bea, who matches both the name and
        // the country, is listed twice.
        assertEquals(List.of("Nurse Bea", "Nurse Bea"), filter("nurse", "nurseName", "Bea", "country", "Egypt"));
        assertEquals(List.of("Nile Rehab"), filter("rehab", "city", "Cairo"));
        // A type with no providers gives an empty list, even when the city matches one.
        assertEquals(List.of(), filter("hospital", "city", "Cairo"));
    }

    @Test
    void profileShowsReviewsAndBookingsAreStored() throws Exception {
        // A provider's profile begins with an empty reviews array.
        JsonNode profile = ok(get("/get/service/" + adams));
        assertEquals("Dr Adams", profile.get("name").asText());
        assertEquals(0, profile.get("reviews").size());

        // The review is sent as a plain body, not JSON, and comes back as the review field of its
        // entry under reviews.
        ok(post("/add/reviews/" + adams).content("Great doctor"));
        assertEquals(List.of("Great doctor"), ok(get("/get/reviews/" + adams)).get("reviews").findValuesAsText("review"));

        // Booking answers with the provider's profile and stores one appointment row keyed by the
        // provider id, day and time.
        assertEquals("Dr Adams", ok(post("/book/appointment/" + adams).content(json("day", "Monday", "time", "10:00", "cost", "300")))
                .get("name").asText());
        assertEquals(1, jdbc.queryForObject("select count(*) from doctor_appointment where service_appointment_id = ?"
                + " and appointment_day = 'Monday' and appointment_time = '10:00'", Integer.class, adams));
        // A visit booking stores the day, region and city against the nurse's id.
        ok(post("/book/visit/" + bea).content(json("day", "Monday", "region", "North", "city", "Giza", "time", "11:00", "cost", "100", "profission", "nurse")));
        assertEquals(1, jdbc.queryForObject("select count(*) from doctor_visit where service_visit_id = ?"
                + " and visit_city = 'Giza' and visit_region = 'North' and visit_day = 'Monday'", Integer.class, bea));
    }
}
