/*
 * Keeps a patient's medicines with their dose times, renewal records, saved medicine names, lab
 * reports and service providers in the database through one JPA EntityManager. Dose times are kept
 * in step with their medicine by hand: addmedicine and deleteMedicine clear a medicine's DoseTime
 * rows through deleteDoseTimes, and getMedicineFromRenew hands a renewal record the medicine's
 * current dose times. Every lab report query is built by reports, which limits it to one user and
 * appends a fixed condition. Every provider query goes through providers, which binds name and
 * value pairs, so values always travel as bound parameters and never inside the query text.
 */
package com.example.clinic.repository.impl;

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
import com.example.clinic.repository.PatientMedicineRepository;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.hibernate.collection.spi.PersistentCollection;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class PatientMedicineRepositoryImpl implements PatientMedicineRepository {
    @PersistenceContext
    EntityManager entityManager;

    /**
     * Saves a medicine and returns the managed instance that merge gives back. An id of 0 means a
     * new medicine: it is inserted, and each given dose time is copied into a fresh DoseTime row
     * linked to the saved medicine, so a DoseTime that already has a row is neither moved nor
     * persisted twice. A non-zero id means an update: medicine 5 sent with a plain ArrayList of
     * two times loses its stored DoseTime rows and has the two given ones persisted; sent with the
     * list Hibernate loaded, or with null, its stored times are left alone.
     */
    @Override
    public PatientMedicine addmedicine(PatientMedicine patientMedicine) {
        List<DoseTime> doseTimes = patientMedicine.getDoseTimeList();
        // a list of dose times built anew for a stored medicine replaces the stored ones
        if (patientMedicine.getId() != 0 && doseTimes != null && !(doseTimes instanceof PersistentCollection)) {
            // The bulk delete runs first so that the rows persisted next are not among those it
            // removes.
            deleteDoseTimes(patientMedicine.getId());
            doseTimes.forEach(entityManager::persist);
        }
        // merge copies the state onto a managed instance and returns that one; the argument stays
        // unmanaged, so its id is still 0 below when the medicine is new.
        PatientMedicine saved = entityManager.merge(patientMedicine);
        // a new medicine that comes with dose times, as a renewed one does, gets rows of its own for them
        if (patientMedicine.getId() == 0 && doseTimes != null) {
            for (DoseTime doseTime : doseTimes) {
                // Only the time value and the new link are copied; the copy's id is never set
                // here, so persist inserts a new row.
                DoseTime copy = new DoseTime();
                copy.setDoseTime(doseTime.getDoseTime());
                copy.setPatientMedicineTimes(saved);
                entityManager.persist(copy);
            }
        }
        return saved;
    }

    @Override
    public PatientMedicine findMedicineByid(int medicineId) {
        return entityManager.find(PatientMedicine.class, medicineId);
    }

    @Override
    public List<PatientMedicine> getMedicinesByUserId(int userId) {
        return entityManager.createQuery("select m from PatientMedicine m where m.userMedicine.id = :userId", PatientMedicine.class)
                .setParameter("userId", userId).getResultList();
    }

    @Override
    public PatientMedicine getMedicineById(int medicineId) {
        return entityManager.find(PatientMedicine.class, medicineId);
    }

    @Override
    public void deleteMedicine(int medicineId) {
        // dose times do not cascade from the medicine and their join column is not null
        deleteDoseTimes(medicineId);
        entityManager.remove(entityManager.find(PatientMedicine.class, medicineId));
    }

    @Override
    public RenewMedicine getMedicineFromRenew(int medicineId) {
        // getSingleResult throws NoResultException when the medicine has no renewal record and
        // NonUniqueResultException when it has more than one.
        RenewMedicine renewMedicine = entityManager.createQuery("select r from RenewMedicine r where r.medicineId = :medicineId", RenewMedicine.class)
                .setParameter("medicineId", medicineId).getSingleResult();
        // the record's dose times are the medicine's own, read now, before a renewal deletes them
        renewMedicine.setDoseTimeList(new ArrayList<>(getMedicineById(medicineId).getDoseTimeList()));
        return renewMedicine;
    }

    @Override
    public void addmedicineRenew(RenewMedicine renewMedicine) {
        entityManager.merge(renewMedicine);
    }

    @Override
    public List<SavedMidicines> savedMidicenes() {
        return entityManager.createQuery("select s from SavedMidicines s", SavedMidicines.class).getResultList();
    }

    @Override
    public List<SavedMidicines> savedMidicenesByName(String medicineName) {
        // The name is wrapped in % signs as a bound value, so it matches anywhere in the stored
        // name: "cet" finds "Paracetamol"; a % or _ typed by the user acts as a wildcard too.
        return entityManager.createQuery("select s from SavedMidicines s where s.medicineName like concat('%', :name, '%')", SavedMidicines.class)
                .setParameter("name", medicineName).getResultList();
    }

    @Override
    public void saveTimes(DoseTime doseTime) {
        entityManager.merge(doseTime);
    }

    @Override
    public void saveTimesRenew(DoseTimeRenew doseTime) {
        entityManager.merge(doseTime);
    }

    @Override
    public LabReports addReport(LabReports labReports) {
        return entityManager.merge(labReports);
    }

    @Override
    public void deleteLabReport(int reportId) {
        entityManager.remove(entityManager.find(LabReports.class, reportId));
    }

    @Override
    public List<LabReports> getReportByLabType(String labType, int userId) {
        return reports("l.labType = :labType", userId).setParameter("labType", labType).getResultList();
    }

    @Override
    public List<LabReports> getByDateFrom(LocalDate dateFrom, int userId) {
        return reports("l.date >= :dateFrom", userId).setParameter("dateFrom", dateFrom).getResultList();
    }

    @Override
    public List<LabReports> getByDateFromTo(LocalDate dateFrom, LocalDate dateTo, int userId) {
        // between includes both ends, so reports dated on dateFrom or on dateTo are returned.
        return reports("l.date between :dateFrom and :dateTo", userId)
                .setParameter("dateFrom", dateFrom).setParameter("dateTo", dateTo).getResultList();
    }

    @Override
    public List<ServiceProviders> getServiceProviders() {
        // 1 = 1 is an always-true condition that lets providers append its text after "where" when
        // there is nothing to filter on.
        return providers("1 = 1");
    }

    @Override
    public Collection<? extends ServiceProviders> getServiceProvidersByTypeAndName(String type, String name) {
        return providers("p.type = :type and p.name like concat('%', :name, '%')", "type", type, "name", name);
    }

    @Override
    public Collection<? extends ServiceProviders> getServiceProvidersByName(String doctorName) {
        return providers("p.name like concat('%', :name, '%')", "name", doctorName);
    }

    @Override
    public Collection<? extends ServiceProviders> getServiceProvidersByType(String type) {
        return getServiceProviderByType(type);
    }

    @Override
    public List<ServiceProviders> getServiceProviderByType(String type) {
        return providers("p.type = :type", "type", type);
    }

    @Override
    public ServiceProfile getDoctorProfile(int doctorId) {
        // The profile is looked up by primary key with the doctor id; the result is null when
        // there is none.
        return entityManager.find(ServiceProfile.class, doctorId);
    }

    @Override
    public List<LabReports> getReportsByUSerID(int userId) {
        return reports("1 = 1", userId).getResultList();
    }

    @Override
    public void addReview(Reviews review) {
        entityManager.merge(review);
    }

    @Override
    public void addAppointment(Appointments appointments) {
        entityManager.merge(appointments);
    }

    @Override
    public void addVisit(BookVisit bookVisit) {
        entityManager.merge(bookVisit);
    }

    @Override
    public Collection<? extends ServiceProviders> getServiceNurseBYcity(String type, String city) {
        return providers("p.type = :type and p.city = :city", "type", type, "city", city);
    }

    @Override
    public Collection<? extends ServiceProviders> getServiceNurseBYCountry(String type, String country) {
        return providers("p.type = :type and p.country = :country", "type", type, "country", country);
    }

    @Override
    public Collection<? extends ServiceProviders> getServiceNurseBYCost(String type, String cost, String costTo) {
        // Both cost bounds arrive as text and are parsed before the query runs, so "100" and "250"
        // select providers with 100.0 ≤ cost ≤ 250.0; a non-numeric bound throws
        // NumberFormatException.
        return providers("p.type = :type and p.cost between :cost and :costTo", "type", type,
                "cost", Double.valueOf(cost), "costTo", Double.valueOf(costTo));
    }

    @Override
    public Collection<? extends ServiceProviders> getServiceNurseBYNurseName(String type, String nurseName) {
        return providers("p.type = :type and p.name like concat('%', :name, '%')", "type", type, "name", nurseName);
    }

    @Override
    public Collection<? extends ServiceProviders> getServiceNurseBYRate(String type, int rate) {
        return providers("p.type = :type and p.rate = :rate", "type", type, "rate", rate);
    }

    @Override
    public Collection<? extends ServiceProviders> getServiceBYDoctorName(String type, String doctorName) {
        return getServiceNurseBYNurseName(type, doctorName);
    }

    @Override
    public Collection<? extends LabReports> getByLAbALL(String labType, LocalDate dateFrom, LocalDate dateTo, int userId) {
        return reports("l.labType = :labType and l.date between :dateFrom and :dateTo", userId)
                .setParameter("labType", labType).setParameter("dateFrom", dateFrom).setParameter("dateTo", dateTo)
                .getResultList();
    }

    @Override
    public LabReports getReportsByID(int reportId) {
        return entityManager.find(LabReports.class, reportId);
    }

    private void deleteDoseTimes(int medicineId) {
        // A bulk JPQL delete goes straight to the database: it removes every DoseTime of the
        // medicine, and zero rows is no error, but DoseTime objects already loaded in this
        // persistence context stay in memory.
        entityManager.createQuery("delete from DoseTime d where d.patientMedicineTimes.id = :medicineId")
                .setParameter("medicineId", medicineId).executeUpdate();
    }

    /**
     * Callers append a condition and bind its parameters on the returned query. The user filter
     * always applies, and the condition text is joined into the JPQL, so only fixed fragments from
     * this class are passed in.
     */
    private TypedQuery<LabReports> reports(String condition, int userId) {
        return entityManager.createQuery("select l from LabReports l where l.userReport.id = :userId and " + condition, LabReports.class)
                .setParameter("userId", userId);
    }

    // providers matching the condition; the parameters come as name, value pairs
    private List<ServiceProviders> providers(String condition, Object... parameters) {
        TypedQuery<ServiceProviders> query = entityManager.createQuery("select p from ServiceProviders p where " + condition, ServiceProviders.class);
        // Parameters are read two at a time, name then value: ("type", "nurse", "rate", 4) binds
        // type at i = 0 and rate at i = 2; an odd count fails with ArrayIndexOutOfBoundsException.
        for (int i = 0; i < parameters.length; i += 2) {
            query.setParameter((String) parameters[i], parameters[i + 1]);
        }
        return query.getResultList();
    }
}
