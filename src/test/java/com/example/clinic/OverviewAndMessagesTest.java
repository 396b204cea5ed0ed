/*
 * Checks vital-sign entries with their computed values and date filtering, the reference lists
 * read from their tables, and a user's messages with their read state. Each test starts with a new
 * user, and the vital-signs test first sets that user's height so that the weight entry can yield
 * a BMI. A filter request names one category per type key, and the answer holds one array of that
 * user's entries for each named category, in the order bp, rate, o2, sugar, fluid, weight, as the
 * assertions index them.
 */
package com.example.clinic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class OverviewAndMessagesTest extends ApiTestBase {
    @BeforeEach
    void user() throws Exception {
        newUser("1" + System.nanoTime());
    }

    @Test
    void vitalSignsAreStoredWithComputedValuesAndFiltered() throws Exception {
        // Height 180 with the weight of 81 below gives the asserted BMI of 25.0, since 81 / 1.8² =
        // 25.
        ok(put("/update/" + userId + "/profile").content(json("height", "180")));
        // With symtopms set to "other", symtopmText is what comes back as symtopms. The date and
        // time timestamps are read back as a date part and, for time, the time part with a leading
        // space.
        ok(post("/add/blood/pressure").content(json("sbp", 120, "dbp", 80, "heartRate", "70", "symtopms", "other",
                "symtopmText", "dizzy", "date", "2020-01-15T08:00:00", "time", "2020-01-15T08:30:00")));
        ok(post("/add/blood/pressure").content(json("sbp", 130, "dbp", 90, "symtopms", "none", "date", "2020-01-16T08:00:00")));
        ok(post("/add/blood/rate").content(json("heartRate", "72", "symtopms", "Other", "symtopmText", "tired")));
        ok(post("/add/oxygen/saturation").content(json("oxygenSaturation", 97, "oxygenDeliveryMethod", "air", "symtopms", "none")));
        ok(post("/add/weight").content(json("weight", 81, "symtopms", "none")));
        ok(post("/add/random/blood-sugar").content(json("bloodSugarRandom", 110, "insulineDose", 4, "symtopms", "none")));
        ok(post("/add/fluid/balance").content(json("fluidIn", 1000, "fluidOut", 1500, "symtopms", "none")));

        JsonNode all = ok(get("/filter").content(json("type", "bp", "type2", "rate", "type3", "o2", "type4", "sugar",
                "type5", "fluid", "type6", "weight")));
        JsonNode pressure = all.get(0).get(0);
        assertEquals(2, all.get(0).size());
        // Mean pressure is (sbp + 2 × dbp) / 3, here (120 + 160) / 3, about 93.33.
        assertEquals((120 + 2 * 80) / 3.0, pressure.get("meanBloodPressure").asDouble());
        assertEquals("dizzy", pressure.get("symtopms").asText());
        assertEquals("2020-01-15", pressure.get("date").asText());
        assertEquals(" 08:30:00", pressure.get("time").asText());
        assertEquals("tired", all.get(1).get(0).get("symtopms").asText());
        // Saturation comes back as text with a percent sign. The fluid total is in plus out, 1000
        // + 1500 = 2500, and fluidNet is out minus in, 1500 − 1000 = 500.
        assertEquals("97.0 %", all.get(2).get(0).get("bloodSaturation").asText());
        assertEquals(110.0, all.get(3).get(0).get("randomBloodSugar").asDouble());
        assertEquals(2500.0, all.get(4).get(0).get("totalFluid").asDouble());
        assertEquals(500.0, all.get(4).get(0).get("fluidNet").asDouble());
        assertEquals(25.0, all.get(5).get(0).get("bmi").asDouble());

        // A range of one day keeps only the 2020-01-15 pressure entry; the weight entry, sent
        // without a date, is not in that day, so its array is empty.
        JsonNode dated = ok(get("/filter").content(json("type", "bp", "type6", "weight", "dateFrom", "2020-01-15", "dateTo", "2020-01-15")));
        assertEquals(2, dated.size());
        assertEquals(List.of("2020-01-15"), dated.get(0).findValuesAsText("date"));
        assertEquals(0, dated.get(1).size());
        // The same filter also answers a POST, and a two-day range takes both pressure entries, so
        // both ends are inclusive.
        JsonNode both = ok(post("/filter").content(json("type", "bp", "dateFrom", "2020-01-15", "dateTo", "2020-01-16")));
        assertEquals(2, both.get(0).size());
    }

    @Test
    void referenceListsAnswerTheRowsOfTheirTables() throws Exception {
        // One unique tag goes into onboarding and into each reference table, so each list can be
        // checked for containing it whatever rows other runs left.
        String tag = unique();
        jdbc.update("insert into onboarding (title, description) values (?, 'Hello')", tag);
        Map<String, String> lists = Map.of("symptoms", "/get/symtomps/list", "primary_diagnoses", "/primary/diagnose/list",
                "secondary_diagnoses", "/secondary/diagnose/list", "physician_team", "/physician/team/list",
                "nurse_names", "/nurse/names/list", "tertiary", "/teritary/list");
        lists.forEach((table, path) -> jdbc.update("insert into " + table + " (name) values (?)", tag));
        // The onboarding view is called without a token and still answers 200.
        assertTrue(read(send(null, get("/onboard/view")).andExpect(status().isOk())).findValuesAsText("title").contains(tag));
        for (String path : lists.values()) {
            assertTrue(ok(get(path)).findValuesAsText("name").contains(tag), path);
        }
    }

    @Test
    void messagesStayUnreadUntilMarkedRead() throws Exception {
        // Two messages go to this user and one to another address. The unread count covers only
        // this user's two, and the newest unread one comes back first.
        int first = ok(post("/message/add").content(json("email", email, "message", "first"))).get("id").asInt();
        int second = ok(post("/message/add").content(json("email", email, "message", "second"))).get("id").asInt();
        ok(post("/message/add").content(json("email", "someone-else@example.com", "message", "not yours")));

        assertEquals("second", ok(get("/get/message/not-read")).get("message").asText());
        assertEquals("second", ok(get("/get/message")).get("message").asText());
        assertEquals("first", ok(get("/get/message/" + first)).get("message").asText());
        assertEquals(2, ok(get("/get/message/not-read/counts")).asInt());
        // The status is true while any message for the e-mail stays unread.
        assertTrue(ok(get("/get/message/status").param("email", email)).asBoolean());

        // Marking the second message read drops the count to 1 and makes the first the unread one
        // shown, while /get/message still returns the newest message whatever its state.
        ok(put("/update/message/status/" + second));
        assertEquals(1, ok(get("/get/message/not-read/counts")).asInt());
        assertEquals("first", ok(get("/get/message/not-read")).get("message").asText());
        assertEquals("second", ok(get("/get/message")).get("message").asText());

        // Marking all messages read empties the count and turns the status to false.
        ok(put("/update/all-message/status"));
        assertEquals(0, ok(get("/get/message/not-read/counts")).asInt());
        assertFalse(ok(get("/get/message/status").param("email", email)).asBoolean());
    }
}
