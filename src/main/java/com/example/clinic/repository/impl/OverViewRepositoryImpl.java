/*
 * Stores a user's vital-sign readings and uploaded-file folders and reads them back, optionally
 * limited to a date range, sorted, or filtered by folder name. Vital-sign readers all go through
 * readings, which builds one JPQL query per entity class. File readers join fixed JPQL fragments,
 * starting with FILES and then BETWEEN, a folder filter and NEWEST or OLDEST in that order. They
 * pass the text to files, which binds the user and date parameters and returns the query so
 * callers can bind the folder name first.
 */
package com.example.clinic.repository.impl;

import com.example.clinic.model.BloodPressure;
import com.example.clinic.model.BloodRate;
import com.example.clinic.model.BloodSugarRandom;
import com.example.clinic.model.FluidBalance;
import com.example.clinic.model.Images;
import com.example.clinic.model.OxygenSaturation;
import com.example.clinic.model.PatientUploadedFiles;
import com.example.clinic.model.Weight;
import com.example.clinic.repository.OverViewRepository;

import java.util.Collection;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class OverViewRepositoryImpl implements OverViewRepository {
    @PersistenceContext
    EntityManager entityManager;

    // uploaded files keep their dates as dd-MM-yyyy text
    private static final String DAY = "function('str_to_date', f.date, '%d-%m-%Y')";
    /**
     * Base text for one user's folders, matched through the userFiles link's id; every other
     * fragment is appended after it and begins with and or order by.
     */
    private static final String FILES = "select f from PatientUploadedFiles f where f.userFiles.id = :userId";
    /**
     * An inclusive range on parsed dates: the stored text and both parameters go through the same
     * dd-MM-yyyy conversion, because comparing day-first text directly would order by day before
     * month and year. :dateFrom and :dateTo must both be bound, and files binds them only when
     * dateFrom is non-null.
     */
    private static final String BETWEEN = " and " + DAY + " between function('str_to_date', :dateFrom, '%d-%m-%Y')"
            + " and function('str_to_date', :dateTo, '%d-%m-%Y')";
    /**
     * Newest day first, with the higher id first within one day, so rows sharing a date keep a
     * fixed order.
     */
    private static final String NEWEST = " order by " + DAY + " desc, f.id desc";
    /**
     * Oldest day first, with the lower id first within a day; like NEWEST it must be the last
     * fragment, because it holds the order by clause.
     */
    private static final String OLDEST = " order by " + DAY + ", f.id";

    @Override
    public void addBloodPressure(BloodPressure bloodPressure) {
        entityManager.persist(bloodPressure);
    }

    @Override
    public void addBloodRate(BloodRate bloodRate) {
        entityManager.persist(bloodRate);
    }

    @Override
    public void addOxygenSaturation(OxygenSaturation oxygenSaturation) {
        entityManager.persist(oxygenSaturation);
    }

    @Override
    public void addWeight(Weight weight) {
        // persist makes the passed object itself managed; its user must be set, since the user_id
        // column is not nullable.
        entityManager.persist(weight);
    }

    @Override
    public void addBloodSugarRandom(BloodSugarRandom bloodSugarRandom) {
        entityManager.persist(bloodSugarRandom);
    }

    @Override
    public void addFluidBalance(FluidBalance fluidBalance) {
        entityManager.persist(fluidBalance);
    }

    @Override
    public Object getbloodPressureByDBP(int userId) {
        // The plain readers pass null dates, which makes readings skip the range clause.
        return readings(BloodPressure.class, userId, null, null);
    }

    @Override
    public Object getHeartRate(int userId) {
        return readings(BloodRate.class, userId, null, null);
    }

    @Override
    public Object getOxygenSaturation(int userId) {
        return readings(OxygenSaturation.class, userId, null, null);
    }

    @Override
    public Object getBloodSugarLevel(int userId) {
        return readings(BloodSugarRandom.class, userId, null, null);
    }

    @Override
    public Object getFluidRange(int userId) {
        return readings(FluidBalance.class, userId, null, null);
    }

    @Override
    public Object getWeight(int userId) {
        return readings(Weight.class, userId, null, null);
    }

    @Override
    public PatientUploadedFiles addImages(PatientUploadedFiles images) {
        // merge returns the managed copy with the generated id, and cascade ALL on imgs and pdfs
        // merges the children in those lists with it.
        return entityManager.merge(images);
    }

    @Override
    public List<PatientUploadedFiles> getPatientFilesByDateFroAndTo(int userId, String dateFrom, String dateTo) {
        return files(FILES + BETWEEN, userId, dateFrom, dateTo).getResultList();
    }

    @Override
    public List<PatientUploadedFiles> getPatientFilesByDesc(int userId) {
        return files(FILES + NEWEST, userId, null, null).getResultList();
    }

    @Override
    public List<PatientUploadedFiles> getPatientFilesByAsc(int userId) {
        return files(FILES + OLDEST, userId, null, null).getResultList();
    }

    @Override
    public List<PatientUploadedFiles> getPatientFilesByType(int userId, String fileType) {
        // Folder filter without dates: dateFrom is null, so files binds only userId, and
        // :folderName is bound here on the returned query.
        return files(FILES + " and f.folderName = :folderName", userId, null, null)
                .setParameter("folderName", fileType).getResultList();
    }

    @Override
    public List<PatientUploadedFiles> getImagesByUserId(int userId) {
        // All folders of the user with no order by, so the database chooses the row order.
        return files(FILES, userId, null, null).getResultList();
    }

    @Override
    public Long getUserFilesCount(int userId) {
        // Counts rows without loading them and gives 0 for a user with no folders.
        return entityManager.createQuery("select count(f) from PatientUploadedFiles f where f.userFiles.id = :userId", Long.class)
                .setParameter("userId", userId).getSingleResult();
    }

    @Override
    public Images addImagesFles(Images images) {
        return entityManager.merge(images);
    }

    @Override
    public void deleteImgUploaded(int id) {
        // find loads the folder, and cascade ALL on its imgs and pdfs lists removes those child
        // rows with it.
        entityManager.remove(entityManager.find(PatientUploadedFiles.class, id));
    }

    @Override
    public Collection<? extends PatientUploadedFiles> getPatientFilesBYALL(int userId, String dateFrom, String dateTo, String fileType, String ordering) {
        // Range, folder name and newest-first order combined; the order fragment comes after the
        // folder filter, because order by must end the query.
        return files(FILES + BETWEEN + " and f.folderName = :folderName" + NEWEST, userId, dateFrom, dateTo)
                .setParameter("folderName", fileType).getResultList();
    }

    @Override
    public Collection<? extends PatientUploadedFiles> getPatientFilesByALlAsc(int userId, String dateFrom, String dateTo, String fileType, String ordering) {
        // Same as above with oldest-first order.
        return files(FILES + BETWEEN + " and f.folderName = :folderName" + OLDEST, userId, dateFrom, dateTo)
                .setParameter("folderName", fileType).getResultList();
    }

    @Override
    public Object getbloodPressureByDBPdates(int userId, String dateFrom, String dateTo) {
        return readings(BloodPressure.class, userId, dateFrom, dateTo);
    }

    @Override
    public Object getHeartRatedates(int userId, String dateFrom, String dateTo) {
        return readings(BloodRate.class, userId, dateFrom, dateTo);
    }

    @Override
    public Object getOxygenSaturationdates(int userId, String dateFrom, String dateTo) {
        return readings(OxygenSaturation.class, userId, dateFrom, dateTo);
    }

    @Override
    public Object getBloodSugarLeveldates(int userId, String dateFrom, String dateTo) {
        return readings(BloodSugarRandom.class, userId, dateFrom, dateTo);
    }

    @Override
    public Object getFluidRangedate(int userId, String dateFrom, String dateTo) {
        return readings(FluidBalance.class, userId, dateFrom, dateTo);
    }

    @Override
    public Object getWeightdates(int userId, String dateFrom, String dateTo) {
        return readings(Weight.class, userId, dateFrom, dateTo);
    }

    @Override
    public Collection<? extends PatientUploadedFiles> getPatientFilesBYALLNotOrdering(int userId, String dateFrom, String dateTo, String fileType, String ordering) {
        // Same filters with no order by, so the row order is left to the database.
        return files(FILES + BETWEEN + " and f.folderName = :folderName", userId, dateFrom, dateTo)
                .setParameter("folderName", fileType).getResultList();
    }

    @Override
    public PatientUploadedFiles getImagesById(int id) {
        // Returns null when no folder has this id.
        return entityManager.find(PatientUploadedFiles.class, id);
    }

    @Override
    public Collection<? extends PatientUploadedFiles> getPatientFilesBYDateOrderingASC(int userId, String dateFrom, String dateTo) {
        return files(FILES + BETWEEN + OLDEST, userId, dateFrom, dateTo).getResultList();
    }

    @Override
    public Collection<? extends PatientUploadedFiles> getPatientFilesBYDateOrderingDESC(int userId, String dateFrom, String dateTo) {
        return files(FILES + BETWEEN + NEWEST, userId, dateFrom, dateTo).getResultList();
    }

    // a vital sign's readings of one user, all of them or those dated (yyyy-MM-dd) from dateFrom to dateTo
    private <T> List<T> readings(Class<T> type, int userId, String dateFrom, String dateTo) {
        // The entity name is the simple class name, JPA's default entity name, so each class
        // passed in must map its owner as user, and a date field for ranges; Weight does both.
        String jpql = "select r from " + type.getSimpleName() + " r where r.user.id = :userId";
        // A null dateFrom selects the unfiltered query, and dateTo is then ignored.
        if (dateFrom == null) {
            return entityManager.createQuery(jpql, type).setParameter("userId", userId).getResultList();
        }
        // For Weight, r.date is text, so between compares strings inclusively at both ends, which
        // follows calendar order for zero-padded yyyy-MM-dd values.
        return entityManager.createQuery(jpql + " and r.date between :dateFrom and :dateTo", type)
                .setParameter("userId", userId).setParameter("dateFrom", dateFrom).setParameter("dateTo", dateTo)
                .getResultList();
    }

    /**
     * Builds the typed query without running it. The jpql must contain :dateFrom and :dateTo
     * exactly when dateFrom is non-null, because setParameter rejects a name that is not in the
     * query and an unbound parameter fails at execution.
     */
    private TypedQuery<PatientUploadedFiles> files(String jpql, int userId, String dateFrom, String dateTo) {
        TypedQuery<PatientUploadedFiles> query = entityManager.createQuery(jpql, PatientUploadedFiles.class)
                .setParameter("userId", userId);
        if (dateFrom != null) {
            query.setParameter("dateFrom", dateFrom).setParameter("dateTo", dateTo);
        }
        return query;
    }
}
