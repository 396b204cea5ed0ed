/*
 * Checks the medicine endpoints for a freshly registered user: adding a medicine with its dose
 * times, listing and detailing it, marking doses taken, updating, renewing, removing, and
 * searching the saved-medicine catalogue. Each test adds medicines through addMedicine, which
 * always names the medicine Aspirin and returns the id from the answer. The tests check both the
 * JSON answers and the rows written to the program's tables, through count and direct queries. The
 * asserted totals follow dose, frequency and duration unit, as the worked cases below spell out.
 */
package com.example.clinic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MedicineTest extends ApiTestBase {
    @BeforeEach
    void user() throws Exception {
        newUser("1" + System.nanoTime());
    }

    /**
     * Sends the given times as doseTimeList, together with the dose and duration, and reads the
     * new medicine's id from the answer.
     */
    int addMedicine(int dose, String frequency, int duration, String durationList, String... times) throws Exception {
        return ok(post("/add/medicine").content(json("medicineName", "Aspirin", "dose", dose, "doseFrequency", frequency,
                "doseDuration", duration, "doseDurationList", durationList, "doseTimeList", List.of(times)))).get("id").asInt();
    }

    /**
     * Counts the rows of a table whose column equals the id; the table and column names are joined
     * into the SQL text, and only the id is bound as a parameter.
     */
    int count(String table, String column, int id) {
        return jdbc.queryForObject("select count(*) from " + table + " where " + column + " = ?", Integer.class, id);
    }

    @Test
    void addListDetailsAndCheckDone() throws Exception {
        // One medicine with two times writes two dose_time rows, two dose_time_renew rows and one
        // renew_medicine row under the new id.
        int id = addMedicine(2, "daily", 5, "days", "08:00", "20:00");
        assertEquals(2, count("dose_time", "patient_medicine", id));
        assertEquals(2, count("dose_time_renew", "patient_medicine", id));
        assertEquals(1, count("renew_medicine", "medicine_id", id));

        JsonNode listed = ok(get("/get/medicine/list")).get(0);
        assertEquals(id, listed.get("id").asInt());
        assertEquals("20:00", listed.get("doseTimeList").get(1).get("doseTime").asText());
        // Dose 2 daily for 5 days gives 10 total doses over 5 days.
        JsonNode details = ok(get("/medicine/details/" + id));
        assertEquals(10, details.get("totalDoses").asInt());
        assertEquals(5, details.get("totalDuration").asInt());

        // One dose taken of ten leaves 9 doses and still 5 days, and 1 of 10 shows as 10.0 %.
        JsonNode first = ok(put("/check/done/" + id));
        assertEquals(9, first.get("leftDosesCount").asInt());
        assertEquals(5, first.get("leftDosesDaysCouns").asInt());
        assertEquals("10.0 %", first.get("doseCompliance").asText());
        // the second of two daily doses completes a day
        JsonNode second = ok(put("/check/done/" + id));
        // Two doses taken of ten leave 8 doses and 4 days, and compliance reads 20.0 %.
        assertEquals(8, second.get("leftDosesCount").asInt());
        assertEquals(4, second.get("leftDosesDaysCouns").asInt());
        assertEquals("20.0 %", second.get("doseCompliance").asText());
    }

    @Test
    void totalsFollowFrequencyAndDuration() throws Exception {
        // dose, frequency, duration, unit, then the total doses and days expected
        Object[][] cases = {{1, "weekly", 2, "months", 8, 8}, {1, "weekly", 3, "weeks", 3, 21}, {1, "weekly", 2, "days", 14, 14},
                {1, "monthly", 2, "days", 60, 60}, {1, "monthly", 2, "months", 2, 60}, {2, "daily", 3, "weeks", 42, 21},
                {1, "daily", 2, "months", 60, 60}};
        // Worked cases with one dose time: weekly for 2 months gives 8 doses over 8 days, and
        // weekly for 3 weeks gives 3 doses over 21 days. Weekly or monthly counted in days gives
        // 14 and 60. Monthly for 2 months gives 2 doses over 60 days, and dose 2 daily for 3 weeks
        // gives 42 doses over 21 days.
        for (Object[] c : cases) {
            JsonNode medicine = ok(get("/medicine/details/" + addMedicine((int) c[0], (String) c[1], (int) c[2], (String) c[3], "09:00")));
            // The message names frequency and unit, so a failing case can be told apart from the
            // others.
            assertEquals(c[4], medicine.get("totalDoses").asInt(), c[1] + " " + c[3]);
            assertEquals(c[5], medicine.get("totalDuration").asInt(), c[1] + " " + c[3]);
        }
    }

    @Test
    void updateChangesFieldsDoseTimesAndTotals() throws Exception {
        int id = addMedicine(2, "daily", 5, "days", "08:00", "20:00");
        // Dose 3 daily for 2 weeks gives 42 doses over 14 days. The three new times replace the
        // old ones in the order sent, and the new dose is copied into renew_medicine.
        ok(put("/update/medicine/" + id).content(json("dose", 3, "doseFrequency", "daily", "doseDuration", 2,
                "doseDurationList", "weeks", "doctorName", "Dr Who", "doseTimeList", List.of("07:00", "13:00", "19:00"))));
        JsonNode medicine = ok(get("/medicine/details/" + id));
        assertEquals(42, medicine.get("totalDoses").asInt());
        assertEquals(14, medicine.get("leftDosesDaysCouns").asInt());
        assertEquals("Dr Who", medicine.get("doctorName").asText());
        assertEquals(List.of("07:00", "13:00", "19:00"),
                jdbc.queryForList("select time from dose_time where patient_medicine = ? order by id", String.class, id));
        assertEquals(3, jdbc.queryForObject("select dose from renew_medicine where medicine_id = ?", Integer.class, id));
        // without a frequency and unit the stored ones count
        ok(put("/update/medicine/" + id).content(json("dose", 1, "doseDuration", 3)));
        // Dose 1 for 3 of the stored weeks, still daily, gives 21 doses.
        assertEquals(21, ok(get("/medicine/details/" + id)).get("totalDoses").asInt());
    }

    @Test
    void renewReplacesTheMedicineAgainAndAgain() throws Exception {
        // One dose is taken before renewal, so the copy's countOfDose of 0 and leftDosesCount of
        // 10 show that the counters restart at dose 2 for 5 days.
        int id = addMedicine(2, "daily", 5, "days", "08:00");
        ok(put("/check/done/" + id));
        // After renewal no medicine row keeps the old id, and the listed copy has a new id and
        // carries over the dose time and the unit.
        ok(post("/renew/medicine/" + id));
        JsonNode renewed = ok(get("/get/medicine/list")).get(0);
        int renewedId = renewed.get("id").asInt();
        assertEquals(0, count("patient_medicine", "id", id));
        assertEquals(0, renewed.get("countOfDose").asInt());
        assertEquals(10, renewed.get("leftDosesCount").asInt());
        assertEquals(1, count("renew_medicine", "medicine_id", renewedId));
        assertEquals("08:00", renewed.get("doseTimeList").get(0).get("doseTime").asText());
        assertEquals("days", renewed.get("doseDurationList").asText());

        // Renewing the copy again still leaves one listed medicine with one renew_medicine row and
        // one dose_time row, so repeated renewals do not pile up rows.
        ok(post("/renew/medicine/" + renewedId));
        JsonNode again = ok(get("/get/medicine/list"));
        assertEquals(1, again.size());
        assertEquals(1, count("renew_medicine", "medicine_id", again.get(0).get("id").asInt()));
        assertEquals(1, count("dose_time", "patient_medicine", again.get(0).get("id").asInt()));
        assertEquals("08:00", again.get(0).get("doseTimeList").get(0).get("doseTime").asText());
        assertEquals("days", again.get(0).get("doseDurationList").asText());
    }

    @Test
    void removeDeletesTheMedicineWithItsDoseTimes() throws Exception {
        int id = addMedicine(1, "daily", 2, "days", "08:00", "20:00");
        // The other user's remove and renew are both answered 403 and the medicine stays; the
        // owner's remove then clears it along with its dose_time and dose_time_renew rows.
        String other = otherToken();
        send(other, delete("/remove/medicine/" + id)).andExpect(status().isForbidden());
        send(other, post("/renew/medicine/" + id)).andExpect(status().isForbidden());
        assertEquals(1, count("patient_medicine", "id", id));
        ok(delete("/remove/medicine/" + id));
        assertEquals(0, count("patient_medicine", "id", id));
        assertEquals(0, count("dose_time", "patient_medicine", id));
        assertEquals(0, count("dose_time_renew", "patient_medicine", id));
    }

    @Test
    void savedCatalogueListsAllOrThoseWhoseNameContainsTheText() throws Exception {
        // The unique tag keeps these catalogue rows apart from others in the shared table, so the
        // count keeps only names ending with it.
        String tag = unique();
        jdbc.update("insert into saved_medicines (medicine_name) values (?), (?)", "Aspirin " + tag, "Paracetamol " + tag);
        JsonNode all = ok(get("/get/medicine/saved"));
        assertEquals(2, all.findValuesAsText("medicineName").stream().filter(n -> n.endsWith(tag)).count());
        // The text "cetamol " plus the tag lies inside "Paracetamol " plus the tag only, so the
        // search matches text contained in the name.
        JsonNode found = ok(get("/get/medicine/saved/cetamol " + tag));
        assertEquals(1, found.size());
        assertEquals("Paracetamol " + tag, found.get(0).get("medicineName").asText());
    }
}
