/*
 * Checks through the HTTP endpoints that lab reports and uploaded image and PDF folders are stored
 * for the logged-in user. It also checks that they can be filtered by lab type, folder, date range
 * and order, and that only their owner can delete them, along with their child rows. Before each
 * test a fresh user is registered, so the test starts with no reports or uploads of its own and
 * the sizes and positions asserted can hold. The two filter helpers post a JSON body built from
 * name-value pairs and keep one field of each result, so each assertion compares an ordered list
 * of names or dates.
 */
package com.example.clinic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FilesAndLabsTest extends ApiTestBase {
    /**
     * The phone number is 1 followed by the nanosecond clock, so it differs from that of any user
     * registered before in the shared database.
     */
    @BeforeEach
    void user() throws Exception {
        newUser("1" + System.nanoTime());
    }

    /**
     * Posts the pairs as the filter body and gathers every labType value found anywhere in the
     * answer, in document order; no pairs gives an empty JSON object.
     */
    List<String> labTypes(Object... filter) throws Exception {
        return ok(post("/labs/filter").content(json(filter))).findValuesAsText("labType");
    }

    @Test
    void labReportsAreStoredFilteredAndDeleted() throws Exception {
        // The report entries are sent as opaque strings: the blood report carries two, the urine
        // report one.
        ok(post("/add/lab/report").content(json("labType", "blood", "report", List.of("aGVsbG8=", "d29ybGQ="))));
        ok(post("/add/lab/report").content(json("labType", "urine", "report", List.of("aGVsbG8="))));
        // The blood report is listed first and dated today, and its second string comes back as
        // imgs of the second entry under reports.
        JsonNode reports = ok(get("/labs/reports"));
        assertEquals(2, reports.size());
        assertEquals(LocalDate.now().toString(), reports.get(0).get("date").asText());
        assertEquals("d29ybGQ=", reports.get(0).get("reports").get(1).get("imgs").asText());

        // A range from yesterday to tomorrow covers today's reports at any hour of the run, while
        // a range that starts and ends tomorrow must find none.
        String yesterday = LocalDate.now().minusDays(1).toString();
        String tomorrow = LocalDate.now().plusDays(1).toString();
        assertEquals(List.of("urine"), labTypes("labType", "urine"));
        assertEquals(List.of("blood", "urine"), labTypes("dateFrom", yesterday, "dateTo", tomorrow));
        assertEquals(List.of("blood"), labTypes("labType", "blood", "dateFrom", yesterday, "dateTo", tomorrow));
        assertEquals(List.of(), labTypes("dateFrom", tomorrow, "dateTo", tomorrow));

        // The other user's delete is answered 403 before the owner's. Afterwards only the urine
        // report is listed and no row of the reports table keeps the deleted id.
        int id = reports.get(0).get("id").asInt();
        send(otherToken(), delete("/delete/lab/report/" + id)).andExpect(status().isForbidden());
        ok(delete("/delete/lab/report/" + id));
        assertEquals(List.of("urine"), ok(get("/labs/reports")).findValuesAsText("labType"));
        assertEquals(0, jdbc.queryForObject("select count(*) from reports where lab_report_id = ?", Integer.class, id));
    }

    /**
     * Posts the filter and returns the date field of each matching upload, in the order the
     * endpoint answers.
     */
    List<String> dates(Object... filter) throws Exception {
        return ok(post("/filter/images").content(json(filter))).findValuesAsText("date");
    }

    @Test
    void uploadsAreStoredCountedFilteredAndDeleted() throws Exception {
        // Three uploads: an xray dated 05-11-2026 with one image and two PDFs, a scan with no
        // date, and an xray dated 20-12-2025 with nothing attached; the undated one gets today's
        // date in dd-MM-yyyy form, as asserted below.
        ok(post("/add/images").content(json("folderName", "xray", "date", "05-11-2026", "images", List.of("aGVsbG8="),
                "pdfs", List.of("d29ybGQ=", "aGVsbG8="))));
        ok(post("/add/images").content(json("folderName", "scan", "images", List.of("aGVsbG8="), "pdfs", List.of())));
        ok(post("/add/images").content(json("folderName", "xray", "date", "20-12-2025", "images", List.of(), "pdfs", List.of())));
        JsonNode files = ok(get("/get/images"));
        assertEquals(3, files.size());
        assertEquals(1, files.get(0).get("imgs").size());
        assertEquals(2, files.get(0).get("pdfs").size());
        // The count is of uploads, not of attached files: three folders, although four files were
        // sent.
        assertEquals(3, ok(get("/get/count")).asInt());
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        assertEquals(today, files.get(1).get("date").asText());

        // as dates 20-12-2025 comes before 05-11-2026, as text after it
        String from = "01-12-2025", to = "30-11-2026";
        // The expected lists leave today's upload out of this range and put it ahead of 05-11-2026
        // when ordered, so they presume a run date later than 30-11-2026.
        assertEquals(List.of("05-11-2026", "20-12-2025"), dates("dateFrom", from, "dateTo", to));
        assertEquals(List.of(today, "05-11-2026", "20-12-2025"), dates("ordering", "Newest First"));
        assertEquals(List.of("20-12-2025", "05-11-2026", today), dates("ordering", "Oldest First"));
        // Filtering by folder alone keeps both xray uploads and drops the scan, newest first.
        assertEquals(List.of("05-11-2026", "20-12-2025"), dates("folderName", "xray"));
        assertEquals(List.of("05-11-2026", "20-12-2025"), dates("dateFrom", from, "dateTo", to, "ordering", "Newest First", "folderName", "xray"));
        assertEquals(List.of("20-12-2025", "05-11-2026"), dates("dateFrom", from, "dateTo", to, "ordering", "Oldest First", "folderName", "xray"));
        // A range whose two ends are the same day still matches an upload on that day, so both
        // bounds are inclusive.
        assertEquals(List.of("20-12-2025"), dates("dateFrom", "20-12-2025", "dateTo", "20-12-2025", "folderName", "xray"));
        assertEquals(List.of("05-11-2026", "20-12-2025"), dates("dateFrom", from, "dateTo", to, "ordering", "Newest First"));
        assertEquals(List.of("20-12-2025", "05-11-2026"), dates("dateFrom", from, "dateTo", to, "ordering", "Oldest First"));

        // The first listed upload is the xray with one image and two PDFs, so its delete must also
        // clear its images and pdfs rows, checked by counting rows left with its id.
        int id = files.get(0).get("id").asInt();
        // The other user's delete is answered 403 and the count stays at three, so a refused
        // request removes nothing.
        send(otherToken(), delete("/delete/image/" + id)).andExpect(status().isForbidden());
        assertEquals(3, ok(get("/get/count")).asInt());
        ok(delete("/delete/image/" + id));
        assertEquals(2, ok(get("/get/count")).asInt());
        for (String table : List.of("images", "pdfs")) {
            assertEquals(0, jdbc.queryForObject("select count(*) from " + table + " where uploaded_files_id = ?", Integer.class, id));
        }
    }
}
