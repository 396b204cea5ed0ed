/*
 * Exposes service-provider lookup, review and booking endpoints, each a thin pass-through to the
 * injected PateintMedicineService with no state kept here. List endpoints return ServiceProviders
 * lists. They are either unfiltered or narrowed by a type path segment, a search body, or a filter
 * body combined with a service type. Endpoints scoped to a doctor take an int doctorId from the
 * path, and apart from the review submission they return a ServiceProfile. Every handler declares
 * throws Exception, so a service failure reaches Spring's error handling unchanged.
 */
package com.example.clinic.controller;

import com.example.clinic.dto.Booking;
import com.example.clinic.dto.ServiceFilterDTO;
import com.example.clinic.dto.ServiceProviderDTO;
import com.example.clinic.model.ServiceProfile;
import com.example.clinic.model.ServiceProviders;
import com.example.clinic.service.PateintMedicineService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@CrossOrigin
public class ServiceProvidersController {
    /**
     * Injected into the field by Spring; all handlers call through it.
     */
    @Autowired
    PateintMedicineService pateintMedicineService;
    @GetMapping("service/providers")
    public ResponseEntity<?> serviceProviders() throws Exception {
        List<ServiceProviders> serviceProviders = pateintMedicineService.getServiceProviders();
        return ResponseEntity.ok(serviceProviders);
    }
    /**
     * The type segment is passed on as raw text; no checking or normalising happens here.
     */
    @GetMapping("service/providers/{type}")
    public ResponseEntity<?> serviceProvidersByType(@PathVariable("type")String type) throws Exception {
        List<ServiceProviders> serviceProviders = pateintMedicineService.getServiceProvidersByType(type);
        return ResponseEntity.ok(serviceProviders);
    }
    @PostMapping("search/providers")
    public ResponseEntity<?> searchProvider(@RequestBody ServiceProviderDTO serviceProviderDTO) throws Exception {
        List<ServiceProviders> serviceProviders = pateintMedicineService.searchForProvider(serviceProviderDTO);
        return ResponseEntity.ok(serviceProviders);
    }
    @GetMapping("get/service/{doctorId}")
    public ResponseEntity<?> getDoctorProfile(@PathVariable("doctorId")int doctorId) throws Exception {
        ServiceProfile serviceProfile = pateintMedicineService.getDoctorProfile(doctorId);
        return ResponseEntity.ok(serviceProfile);
    }
    /**
     * Because the body is bound as a String, the handler receives the raw request text, so a
     * client posting JSON passes its literal JSON rather than a parsed field.
     */
    @PostMapping("add/reviews/{doctorId}")
    public ResponseEntity<?> addReview(@PathVariable("doctorId")int doctorId,@RequestBody String review) throws Exception {
        pateintMedicineService.addReviews(doctorId,review);
        return ResponseEntity.ok("review added");
    }
    /**
     * Answers with a whole ServiceProfile, the same type get/service returns, as built by
     * getProvidersReviews.
     */
    @GetMapping("get/reviews/{doctorId}")
    public ResponseEntity<?> getReviews(@PathVariable("doctorId")int doctorId) throws Exception {
        ServiceProfile serviceProfile = pateintMedicineService.getProvidersReviews(doctorId);
        return ResponseEntity.ok(serviceProfile);
    }
    /**
     * This endpoint and book/visit take the same Booking body and differ only in the service
     * method called; each returns the ServiceProfile that method produces.
     */
    @PostMapping("book/appointment/{doctorId}")
    public ResponseEntity<?> bookAppointment(@PathVariable("doctorId")int doctorId,@RequestBody Booking book) throws Exception {
        ServiceProfile serviceProfile = pateintMedicineService.bookAppointment(doctorId,book);
        return ResponseEntity.ok(serviceProfile);
    }
    @PostMapping("book/visit/{doctorId}")
    public ResponseEntity<?> bookvisit(@PathVariable("doctorId")int doctorId,@RequestBody Booking book) throws Exception {
        ServiceProfile serviceProfile = pateintMedicineService.bookHomeVisit(doctorId,book);
        return ResponseEntity.ok(serviceProfile);
    }
    /**
     * The service type from the path and the filter body go to the service together in one call.
     */
    @PostMapping("service/filter/{serviceType}")
    public  ResponseEntity<?> filterProvider(@PathVariable("serviceType")String serviceType, @RequestBody ServiceFilterDTO serviceFilterDTO) throws Exception {
        List<ServiceProviders> serviceProviders =  pateintMedicineService.FilterServiceProvider(serviceType,serviceFilterDTO);
        return ResponseEntity.ok(serviceProviders);
    }
}
