/*
 * Declares storage for a patient's vital-sign readings and uploaded files. Six add methods each
 * save one reading type. The matching get methods, with or without a date range, return Object, so
 * callers must know the shape the implementation builds. File queries filter one user's uploads by
 * date range, type and sort direction, and single files are fetched or deleted by their own id.
 */
package com.example.clinic.repository;

import com.example.clinic.model.BloodPressure;
import com.example.clinic.model.BloodRate;
import com.example.clinic.model.BloodSugarRandom;
import com.example.clinic.model.FluidBalance;
import com.example.clinic.model.Images;
import com.example.clinic.model.OxygenSaturation;
import com.example.clinic.model.PatientUploadedFiles;
import com.example.clinic.model.Weight;

import java.util.Collection;
import java.util.List;

public interface OverViewRepository {
    void addBloodPressure(BloodPressure bloodPressure);
    void addBloodRate(BloodRate bloodRate);
    void addOxygenSaturation(OxygenSaturation oxygenSaturation);
    void addWeight(Weight weight);
    void addBloodSugarRandom(BloodSugarRandom bloodSugarRandom);
    void addFluidBalance(FluidBalance fluidBalance);

    /**
     * The result type is Object, so this contract does not fix whether the result is a list, a map
     * or a single value. Casting is left to the caller.
     */
    Object getbloodPressureByDBP(int userId);

    Object getHeartRate(int userId);

    Object getOxygenSaturation(int userId);

    Object getBloodSugarLevel(int userId);

    Object getFluidRange(int userId);

    Object getWeight(int userId);

    PatientUploadedFiles addImages(PatientUploadedFiles images);

    /**
     * Date bounds are plain strings, and the implementation sets their expected format and whether
     * the end dates are included.
     */
    List<PatientUploadedFiles> getPatientFilesByDateFroAndTo(int userId, String dateFrom, String dateTo);

    List<PatientUploadedFiles> getPatientFilesByDesc(int userId);

    List<PatientUploadedFiles> getPatientFilesByAsc(int userId);

    List<PatientUploadedFiles> getPatientFilesByType(int userId, String fileType);

    List<PatientUploadedFiles> getImagesByUserId(int userId);

    Long getUserFilesCount(int userId);

    Images addImagesFles(Images images);

    /**
     * Takes the file's own id, not a user id, unlike the listing queries above.
     */
    void deleteImgUploaded(int id);

    /**
     * Filters by user, date range and file type at once, with ordering passed as a string for the
     * implementation to interpret.
     */
    Collection<? extends PatientUploadedFiles> getPatientFilesBYALL(int userId, String dateFrom, String dateTo, String fileType, String ordering);

    Collection<? extends PatientUploadedFiles> getPatientFilesByALlAsc(int userId, String dateFrom, String dateTo, String fileType, String ordering);

    Object getbloodPressureByDBPdates(int userId, String dateFrom, String dateTo);

    Object getHeartRatedates(int userId, String dateFrom, String dateTo);

    Object getOxygenSaturationdates(int userId, String dateFrom, String dateTo);

    Object getBloodSugarLeveldates(int userId, String dateFrom, String dateTo);

    Object getFluidRangedate(int userId, String dateFrom, String dateTo);

    Object getWeightdates(int userId, String dateFrom, String dateTo);

    /**
     * Same filters, with results in no guaranteed order.
     */
    Collection<? extends PatientUploadedFiles> getPatientFilesBYALLNotOrdering(int userId, String dateFrom, String dateTo, String fileType, String ordering);

    PatientUploadedFiles getImagesById(int id);

    Collection<? extends PatientUploadedFiles> getPatientFilesBYDateOrderingASC(int userId, String dateFrom, String dateTo);

    Collection<? extends PatientUploadedFiles> getPatientFilesBYDateOrderingDESC(int userId, String dateFrom, String dateTo);
}
