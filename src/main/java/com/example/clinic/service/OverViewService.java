/*
 * Contract for a patient's health overview: the symptom list, six kinds of vital-sign entries that
 * all take a BloodPressureDTO, a filter that returns plain Objects, and uploaded files with
 * upload, filter, list, count and delete by id. getimagesByUserId and getCounts take no arguments.
 */
package com.example.clinic.service;

import com.example.clinic.dto.BloodPressureDTO;
import com.example.clinic.dto.Filter;
import com.example.clinic.dto.FilterImages;
import com.example.clinic.dto.ImagesRequestDTO;
import com.example.clinic.model.PatientUploadedFiles;
import com.example.clinic.model.Symptoms;

import java.util.List;

public interface OverViewService {
    List<Symptoms> getSymtompsList();

    void addBloodPressure(BloodPressureDTO bloodPressureDTO);

    void addBloodRate(BloodPressureDTO bloodPressureDTO);

    void addOxegynSaturation(BloodPressureDTO bloodPressureDTO);

    void addWeight(BloodPressureDTO bloodPressureDTO);

    void addRandomSugar(BloodPressureDTO bloodPressureDTO);

    void addFluid(BloodPressureDTO bloodPressureDTO);

    List<Object> filter(Filter filter);

    void uploadFiles(ImagesRequestDTO imagesRequestDTO);

    List<PatientUploadedFiles> filterImage(FilterImages filterImages);

    List<PatientUploadedFiles> getimagesByUserId();

    Long getCounts();

    void deleteImgByID(int id);
}
