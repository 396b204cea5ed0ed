/*
 * Declares data access for patient medicines and their renewal copies, dose times, saved medicine
 * names, lab reports, service-provider searches, doctor profiles, reviews, appointments and
 * visits. PatientMedicine pairs with DoseTime through addmedicine and saveTimes. RenewMedicine
 * pairs with DoseTimeRenew through addmedicineRenew and saveTimesRenew. Lab report queries are
 * scoped to a user id and take LocalDate bounds, while provider searches filter on a type string
 * plus one more criterion.
 */
package com.example.clinic.repository;

import com.example.clinic.model.Appointments;
import com.example.clinic.model.BookVisit;
import com.example.clinic.model.DoseTime;
import com.example.clinic.model.DoseTimeRenew;
import com.example.clinic.model.LabReports;
import com.example.clinic.model.PatientMedicine;
import com.example.clinic.model.RenewMedicine;
import com.example.clinic.model.Reviews;
import com.example.clinic.model.SavedMidicines;
import com.example.clinic.model.ServiceProfile;
import com.example.clinic.model.ServiceProviders;

import java.time.LocalDate;
import java.util.Collection;
import java.util.List;

public interface PatientMedicineRepository {
    PatientMedicine addmedicine(PatientMedicine patientMedicine);
    PatientMedicine findMedicineByid(int medicineId);
    List<PatientMedicine> getMedicinesByUserId(int userId);
    PatientMedicine getMedicineById(int medicineId);
    void deleteMedicine(int medicineId);
    RenewMedicine getMedicineFromRenew(int medicineId);
    void addmedicineRenew(RenewMedicine renewMedicine);
    List<SavedMidicines> savedMidicenes();
    List<SavedMidicines> savedMidicenesByName(String medicineName);
    void saveTimes(DoseTime doseTime);
    void saveTimesRenew(DoseTimeRenew doseTime);
    LabReports addReport(LabReports labReports);

    void deleteLabReport(int reportId);

    List<LabReports> getReportByLabType(String labType, int userId);

    /**
     * Unlike the string dates in OverViewRepository, lab report ranges use LocalDate, so callers
     * must parse their input before calling.
     */
    List<LabReports> getByDateFrom(LocalDate dateFrom, int userId);
    List<LabReports> getByDateFromTo(LocalDate dateFrom, LocalDate dateTo, int userId);
    List<ServiceProviders> getServiceProviders();

    Collection<? extends ServiceProviders> getServiceProvidersByTypeAndName(String type, String name);

    Collection<? extends ServiceProviders> getServiceProvidersByName(String doctorName);

    Collection<? extends ServiceProviders> getServiceProvidersByType(String type);

    List<ServiceProviders> getServiceProviderByType(String type);

    ServiceProfile getDoctorProfile(int doctorId);

    List<LabReports> getReportsByUSerID(int userId);

    void addReview(Reviews review);

    void addAppointment(Appointments appointments);

    void addVisit(BookVisit bookVisit);

    Collection<? extends ServiceProviders> getServiceNurseBYcity(String type, String city);

    Collection<? extends ServiceProviders> getServiceNurseBYCountry(String type, String country);

    /**
     * Cost bounds arrive as strings, so any numeric comparison depends on how the implementation
     * converts them.
     */
    Collection<? extends ServiceProviders> getServiceNurseBYCost(String type, String cost, String costTo);

    Collection<? extends ServiceProviders> getServiceNurseBYNurseName(String type, String nurseName);

    /**
     * Rating is an int here, unlike the string cost bounds above.
     */
    Collection<? extends ServiceProviders> getServiceNurseBYRate(String type, int rate);

    Collection<? extends ServiceProviders> getServiceBYDoctorName(String type, String doctorName);

    /**
     * Combines lab type and a from/to date range for one user in a single query.
     */
    Collection<? extends LabReports> getByLAbALL(String labType, LocalDate dateFrom, LocalDate dateTo, int userId);

    LabReports getReportsByID(int reportId);
}
