/*
 * Exposes REST endpoints for a patient's medicines: the saved medicine catalogue, adding, reading,
 * updating, renewing and removing medicine entries, and marking doses as taken. Each handler
 * delegates to the patient medicine service and returns its result or a fixed confirmation text.
 * None of these paths is publicly permitted, so a valid token is required for every call.
 */
package com.example.clinic.controller;

import com.example.clinic.dto.PatientMedicineDTO;
import com.example.clinic.model.PatientMedicine;
import com.example.clinic.model.SavedMidicines;
import com.example.clinic.service.PateintMedicineService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@CrossOrigin
public class MedicineController {
    @Autowired
    PateintMedicineService pateintMedicineService;
    /**
     * Returns the full saved-medicine list without any filter.
     */
    @GetMapping("get/medicine/saved")
    public ResponseEntity<?> getMedicineSavedList()
    {
        List<SavedMidicines> savedMedicines = pateintMedicineService.getMedicinListSaved();
        return ResponseEntity.ok(savedMedicines);
    }
    /**
     * The name path segment is passed unchanged to the service, which decides how matching against
     * saved medicines is done.
     */
    @GetMapping("get/medicine/saved/{name}")
    public ResponseEntity<?> getMedicineSavedByName(@PathVariable("name") String name)
    {
        List<SavedMidicines> savedMedicines = pateintMedicineService.getMedicinListSavedByname(name);
        return ResponseEntity.ok(savedMedicines);
    }
    /**
     * The created entity returned by the service is echoed back, so the client receives any values
     * the service sets.
     */
    @PostMapping("add/medicine")
    public ResponseEntity<?> addMedicine(@RequestBody PatientMedicineDTO patientMedicineDTO)
    {
        PatientMedicine patientMedicine =pateintMedicineService.addMedicine(patientMedicineDTO);
        return ResponseEntity.ok(patientMedicine);
    }

    /**
     * Each call asks the service to update the dose count of the entry with this id, and the
     * updated entity is returned.
     */
    @PutMapping("check/done/{id}")
    public ResponseEntity<?> checkDoneDose(@PathVariable int id)
    {
        PatientMedicine patientMedicine =pateintMedicineService.updateDoseCount(id);
        return ResponseEntity.ok(patientMedicine);
    }
    @GetMapping("get/medicine/list")
    public ResponseEntity<?> getMedicinList()
    {
        List<PatientMedicine> patientMedicines =pateintMedicineService.getMedicinList();
        return ResponseEntity.ok(patientMedicines);
    }
    @GetMapping("medicine/details/{id}")
    public ResponseEntity<?> getMediicneDetails(@PathVariable int id)
    {
        PatientMedicine patientMedicine =pateintMedicineService.getMedicineDetails(id);
        return ResponseEntity.ok(patientMedicine);
    }
    /**
     * The response echoes the id that was removed; errors from the service propagate instead of
     * this message.
     */
    @DeleteMapping("remove/medicine/{id}")
    public ResponseEntity<?> deleteMedicine(@PathVariable int id)
    {
        pateintMedicineService.deleteMedicine(id);
        return ResponseEntity.ok("Medicine removed id "+id);
    }
    /**
     * Renewal takes only the id, so the new duration is worked out inside the service.
     */
    @PostMapping("renew/medicine/{id}")
    public ResponseEntity<?> renewMedicine(@PathVariable int id)
    {
        pateintMedicineService.renewMedicine(id);
        return ResponseEntity.ok("Medicine renewed to new Duration ");
    }
    /**
     * The id in the path selects the entry, and the body supplies the replacement data; only a
     * fixed confirmation text is returned.
     */
    @PutMapping("update/medicine/{id}")
    public ResponseEntity<?> updateMedicine(@PathVariable int id,@RequestBody PatientMedicineDTO patientMedicineDTO)
    {
        pateintMedicineService.updateMedicine(id,patientMedicineDTO);
        return ResponseEntity.ok("Medicine Updated to new Data ");
    }
}
