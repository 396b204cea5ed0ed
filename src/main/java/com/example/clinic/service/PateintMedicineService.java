/*
 * Contract for a patient's medicines and care services. Medicines are added, listed, shown,
 * updated, renewed and deleted by id, and their dose count can be updated; saved medicine names
 * can be listed or searched by name. Lab reports are added, deleted, filtered by a LabReportsDTO
 * and listed. Service providers are listed, searched, or filtered by type or by a ServiceFilterDTO
 * for a service type; a doctor's ServiceProfile can be read and reviewed, and booking an
 * appointment or a home visit returns that profile. List methods such as getMedicinList and
 * getReportsByUserId take no user id.
 */
package com.example.clinic.service;

import com.example.clinic.dto.Booking;
import com.example.clinic.dto.LabReportsDTO;
import com.example.clinic.dto.PatientMedicineDTO;
import com.example.clinic.dto.ServiceFilterDTO;
import com.example.clinic.dto.ServiceProviderDTO;
import com.example.clinic.model.LabReports;
import com.example.clinic.model.PatientMedicine;
import com.example.clinic.model.SavedMidicines;
import com.example.clinic.model.ServiceProfile;
import com.example.clinic.model.ServiceProviders;

import java.util.List;

public interface PateintMedicineService {
    PatientMedicine addMedicine(PatientMedicineDTO patientMedicineDTO);

    PatientMedicine updateDoseCount(int id);

    List<PatientMedicine> getMedicinList();

    PatientMedicine getMedicineDetails(int id);

    void deleteMedicine(int id);

    void renewMedicine(int id);

    void updateMedicine(int id, PatientMedicineDTO patientMedicineDTO);

    List<SavedMidicines> getMedicinListSaved();

    List<SavedMidicines> getMedicinListSavedByname(String name);

    void addLabReport(LabReportsDTO labReportsDTO);

    void deleteReport(int reportId);

    List<LabReports> filterLabs(LabReportsDTO labReportsDTO);

    List<ServiceProviders> getServiceProviders();

    List<ServiceProviders> searchForProvider(ServiceProviderDTO serviceProviderDTO);

    List<ServiceProviders> getServiceProvidersByType(String type);

    ServiceProfile getDoctorProfile(int doctorId);

    List<LabReports> getReportsByUserId();

    void addReviews(int doctorId, String review);

    ServiceProfile getProvidersReviews(int doctorId);

    ServiceProfile bookAppointment(int doctorId, Booking book);

    ServiceProfile bookHomeVisit(int doctorId, Booking book);

    List<ServiceProviders> FilterServiceProvider(String serviceType, ServiceFilterDTO serviceFilterDTO);
}
