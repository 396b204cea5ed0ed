/*
 * Exposes REST endpoints for adding, deleting, filtering and listing lab reports. Each endpoint
 * passes the request body or path id straight to the patient medicine service and wraps the result
 * in a 200 response. None of these paths is in the security permit list, so every call needs a
 * valid token.
 */
package com.example.clinic.controller;

import com.example.clinic.dto.LabReportsDTO;
import com.example.clinic.model.LabReports;
import com.example.clinic.service.PateintMedicineService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@CrossOrigin
public class AddLabReport {
    @Autowired
    PateintMedicineService pateintMedicineService;

    /**
     * Success is reported with a fixed text message; any exception from the service propagates
     * instead of producing this response.
     */
    @PostMapping("/add/lab/report")
    public ResponseEntity<?> addRLabReport(@RequestBody LabReportsDTO labReportsDTO) throws Exception {
        pateintMedicineService.addLabReport(labReportsDTO);
        return ResponseEntity.ok("reports added");

    }

    /**
     * The report id comes from the URL path and is passed as an int, so a non-numeric id is
     * rejected during request binding before the service runs.
     */
    @DeleteMapping("/delete/lab/report/{reportId}")
    public ResponseEntity<?> deleteReports(@PathVariable("reportId") int reportId) throws Exception {
        pateintMedicineService.deleteReport(reportId);
        return ResponseEntity.ok("reports deleted");

    }

    /**
     * The same DTO used for adding a report doubles as the filter criteria here, and the matching
     * reports are returned as JSON.
     */
    @PostMapping("labs/filter")
    public ResponseEntity<?> labsFilter(@RequestBody LabReportsDTO labReportsDTO) throws Exception {
        List<LabReports> labReports = pateintMedicineService.filterLabs(labReportsDTO);
        return ResponseEntity.ok(labReports);

    }

    /**
     * No user id is taken from the request, so any narrowing to the caller's reports happens
     * inside the service.
     */
    @GetMapping("labs/reports")
    public ResponseEntity<?> labsReports() throws Exception {
        List<LabReports> labReports = pateintMedicineService.getReportsByUserId();
        return ResponseEntity.ok(labReports);
    }


}
