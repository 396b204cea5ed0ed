/*
 * Exposes the patient overview HTTP endpoints and hands each request straight to the injected
 * OverViewService, keeping no state of its own. Six POST endpoints bind the same BloodPressureDTO
 * body and differ only in which service add method they call. Each of them answers with the same
 * fixed confirmation text once that call returns. Read endpoints wrap the service's list or count
 * in a 200 response. The image endpoints cover upload, listing, filtering, counting and deletion
 * by numeric id. No handler catches anything, so when a service call throws, the exception escapes
 * and no confirmation text is sent.
 */
package com.example.clinic.controller;

import com.example.clinic.dto.BloodPressureDTO;
import com.example.clinic.dto.Filter;
import com.example.clinic.dto.FilterImages;
import com.example.clinic.dto.ImagesRequestDTO;
import com.example.clinic.model.PatientUploadedFiles;
import com.example.clinic.model.Symptoms;
import com.example.clinic.service.OverViewService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@CrossOrigin
public class PatientOverviewController {
    /**
     * Injected into the field by Spring, and every handler depends on it, so the controller only
     * works as a Spring-managed bean.
     */
    @Autowired
    OverViewService overViewService;
    @GetMapping("get/symtomps/list")
    public ResponseEntity<?> getSymtomps(){
        List<Symptoms> symptoms  = overViewService.getSymtompsList();
        return ResponseEntity.ok(symptoms);
    }

    /**
     * The body is read into the shared BloodPressureDTO; which of its fields count for a blood
     * pressure entry is decided inside addBloodPressure, not here.
     */
    @PostMapping("add/blood/pressure")
    public ResponseEntity<?> addBloodPresssure(@RequestBody BloodPressureDTO bloodPressureDTO){
         overViewService.addBloodPressure(bloodPressureDTO);
         return ResponseEntity.ok("Data added successfully");
    }
    /**
     * Takes the same body type and gives the same reply as the blood pressure endpoint; only the
     * service method differs.
     */
    @PostMapping("add/blood/rate")
    public ResponseEntity<?> addBloodRate(@RequestBody BloodPressureDTO bloodPressureDTO){
         overViewService.addBloodRate(bloodPressureDTO);
         return ResponseEntity.ok("Data added successfully");
    }



    @PostMapping("add/oxygen/saturation")
    public ResponseEntity<?> oxogynSaturation(@RequestBody BloodPressureDTO bloodPressureDTO){
        overViewService.addOxegynSaturation(bloodPressureDTO);
        return ResponseEntity.ok("Data added successfully");
    }
    @PostMapping("add/weight")
    public ResponseEntity<?> addWeight(@RequestBody BloodPressureDTO bloodPressureDTO){
        overViewService.addWeight(bloodPressureDTO);
        return ResponseEntity.ok("Data added successfully");
    }
    @PostMapping("add/random/blood-sugar")
    public ResponseEntity<?> addReandomBloodSugar(@RequestBody BloodPressureDTO bloodPressureDTO){
        overViewService.addRandomSugar(bloodPressureDTO);
        return ResponseEntity.ok("Data added successfully");
    }
    @PostMapping("add/fluid/balance")
    public ResponseEntity<?> addFluidbalance(@RequestBody BloodPressureDTO bloodPressureDTO){
        overViewService.addFluid(bloodPressureDTO);
        return ResponseEntity.ok("Data added successfully");
    }

    /**
     * Mapped for both GET and POST, but it always binds a required request body, so a GET sent
     * without a JSON body is rejected before the service is called.
     */
    @RequestMapping(value = "filter", method = {RequestMethod.GET, RequestMethod.POST})
    public ResponseEntity<?> filer(@RequestBody Filter filter){
         // The result list is untyped, so Jackson serialises each element by its runtime class.
         List<Object> result  = overViewService.filter(filter);
         return ResponseEntity.ok(result);
    }

    @PostMapping("add/images")
    public ResponseEntity<?> addImages(@RequestBody ImagesRequestDTO imagesRequestDTO){
        overViewService.uploadFiles(imagesRequestDTO);
        return ResponseEntity.ok("Files Uploaded");
    }
    /**
     * No request parameter is read; the service method alone decides which files come back.
     */
    @GetMapping("get/images")
    public ResponseEntity<?> getimages(){
        List<PatientUploadedFiles> patientUploadedFilesList  = overViewService.getimagesByUserId();
        return ResponseEntity.ok(patientUploadedFilesList);
    }
    @PostMapping("filter/images")
    public ResponseEntity<?> filterImages(@RequestBody FilterImages filterImages){
        List<PatientUploadedFiles> patientUploadedFilesList  = overViewService.filterImage(filterImages);
        return ResponseEntity.ok(patientUploadedFilesList);
    }
    @GetMapping("get/count")
    public ResponseEntity<?> getImageCountes(){
       // The count is returned as a bare JSON number, not wrapped in an object.
       Long patientUploadedFilesCount =   overViewService.getCounts();
       return ResponseEntity.ok(patientUploadedFilesCount);
    }

    /**
     * The id segment must parse as an int or Spring rejects the request first; the reply text is
     * sent only when deleteImgByID returns without throwing.
     */
    @DeleteMapping("delete/image/{id}")
    public ResponseEntity<?> deleteInageById(@PathVariable("id") int id){
        overViewService.deleteImgByID(id);
        return ResponseEntity.ok("img deleted");
    }
}
