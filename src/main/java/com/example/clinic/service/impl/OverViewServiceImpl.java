/*
 * Records a signed-in patient's vital-sign readings and uploaded files, and returns filtered lists
 * of them. Every public method first resolves the current user by treating the Spring Security
 * authentication name as an email address and loading that user. Each add method copies fields
 * from the shared BloodPressureDTO into one model entity, fills in symptoms, a date string, a time
 * string and a type tag, and hands it to OverViewRepository. filter and filterImage pick
 * repository queries from which filter fields are set. uploadFiles saves a parent record first so
 * its images can point at it, then reloads it, attaches PDFs and saves it again.
 */
package com.example.clinic.service.impl;

import com.example.clinic.dto.BloodPressureDTO;
import com.example.clinic.dto.Filter;
import com.example.clinic.dto.FilterImages;
import com.example.clinic.dto.ImagesRequestDTO;
import com.example.clinic.model.BloodPressure;
import com.example.clinic.model.BloodRate;
import com.example.clinic.model.BloodSugarRandom;
import com.example.clinic.model.FluidBalance;
import com.example.clinic.model.Images;
import com.example.clinic.model.OxygenSaturation;
import com.example.clinic.model.PDFS;
import com.example.clinic.model.PatientUploadedFiles;
import com.example.clinic.model.Symptoms;
import com.example.clinic.model.User;
import com.example.clinic.model.Weight;
import com.example.clinic.repository.OverViewRepository;
import com.example.clinic.repository.SymtompsRepository;
import com.example.clinic.repository.UserRepository;
import com.example.clinic.service.OverViewService;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.web.server.ResponseStatusException;

/**
 * A Spring singleton that keeps no per-request state of its own. The user is looked up again on
 * every call, so callers never pass an id and can only reach their own data through these methods.
 */
@Service
public class OverViewServiceImpl implements OverViewService {

    /**
     * Looked up by email, using the security principal's name, to turn the logged-in account into
     * a User entity whose id scopes every query.
     */
    @Autowired
    UserRepository userRepository;
    @Autowired
    SymtompsRepository symtompsRepository;
    /**
     * Handles all persistence and querying for readings and uploaded files. Each add method here
     * calls a different save method on it.
     */
    @Autowired
    OverViewRepository overViewRepository;


    /**
     * Passes straight through to the repository, with no user scoping and no filtering.
     */
    @Override
    public List<Symptoms> getSymtompsList() {
        return symtompsRepository.getSymtomps();
    }

    /**
     * Builds and saves a blood pressure reading. It also derives the mean arterial pressure from
     * the systolic and diastolic values.
     */
    @Override
    public void addBloodPressure(BloodPressureDTO bloodPressureDTO) {
        BloodPressure bloodPressure = new BloodPressure();
        bloodPressure.setDbp(bloodPressureDTO.getDbp());
        bloodPressure.setHeartRate(bloodPressureDTO.getHeartRate());
        bloodPressure.setSbp(bloodPressureDTO.getSbp());
        // "other" takes the typed symptom text
        if(bloodPressureDTO.getSymtopms().equalsIgnoreCase("other")){
            bloodPressure.setSymtopms(bloodPressureDTO.getSymtopmText());
        }
        else{
            bloodPressure.setSymtopms(bloodPressureDTO.getSymtopms());
        }
        // The authentication name is taken as the user's email address, and the same three-step
        // lookup is repeated in every method below.
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        String userName = authentication.getName();
        User user = userRepository.findByemailAddress(userName).get();
        bloodPressure.setUser(user);
        //get mean
        double meanPressure = (bloodPressureDTO.getSbp() + 2 * bloodPressureDTO.getDbp()) / 3.0;
        // Diastolic counts twice in the mean. For example, sbp 120 and dbp 80 give (120 + 160) /
        // 3.0 = 93.33. The 3.0 keeps the division in floating point.
        bloodPressure.setMeanBloodPressure(meanPressure);
        // A date from the client is reformatted to yyyy-MM-dd. Without one, today's date is used,
        // so readings saved without a date land on the day they are saved.
        if(bloodPressureDTO.getDate() != null){
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            String formattedDate = formatter.format(bloodPressureDTO.getDate());
            bloodPressure.setDate(formattedDate);
        }
        else {
            LocalDateTime now = LocalDateTime.now();
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            String formattedDate = formatter.format(now);
            bloodPressure.setDate(formattedDate);
        }

        // The time pattern starts with a space, so a stored time looks like " 14:05:09" with a
        // leading blank. Queries or displays that join or compare these strings rely on that exact
        // form.
        if(bloodPressureDTO.getTime() != null) {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(" HH:mm:ss");
            String formattedDate = formatter.format(bloodPressureDTO.getTime());
            bloodPressure.setTime(formattedDate);
        }
        else{
            LocalDateTime now = LocalDateTime.now();
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(" HH:mm:ss");
            String formattedDate = formatter.format(now);
            bloodPressure.setTime(formattedDate);
        }

        // The type string tags which kind of reading this is. Each add method writes its own
        // value: bloodPressure, bloodRate, oxygenSaturation, weight, bloodSugar or fluidBalance.
        bloodPressure.setType("bloodPressure");

        overViewRepository.addBloodPressure(bloodPressure);

    }

    /**
     * Saves a heart-rate-only reading. It uses the same symptom, user, date and time steps as
     * addBloodPressure, but copies only the heart rate.
     */
    @Override
    public void addBloodRate(BloodPressureDTO bloodPressureDTO) {
        BloodRate bloodRate = new BloodRate();
        bloodRate.setHeartRate(bloodPressureDTO.getHeartRate());
        // "other" takes the typed symptom text
        if(bloodPressureDTO.getSymtopms().equalsIgnoreCase("other")){
            bloodRate.setSymtopms(bloodPressureDTO.getSymtopmText());
        }
        else{
            bloodRate.setSymtopms(bloodPressureDTO.getSymtopms());
        }
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        String userName = authentication.getName();
        User user = userRepository.findByemailAddress(userName).get();
        bloodRate.setUser(user);
        if(bloodPressureDTO.getDate() != null){
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            String formattedDate = formatter.format(bloodPressureDTO.getDate());
            bloodRate.setDate(formattedDate);
        }
        else {
            LocalDateTime now = LocalDateTime.now();
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            String formattedDate = formatter.format(now);
            bloodRate.setDate(formattedDate);
        }

        if(bloodPressureDTO.getTime() != null) {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(" HH:mm:ss");
            String formattedDate = formatter.format(bloodPressureDTO.getTime());
            bloodRate.setTime(formattedDate);
        }
        else{
            LocalDateTime now = LocalDateTime.now();
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(" HH:mm:ss");
            String formattedDate = formatter.format(now);
            bloodRate.setTime(formattedDate);
        }
        bloodRate.setType("bloodRate");

       overViewRepository.addBloodRate(bloodRate);
    }

    /**
     * Saves an oxygen saturation reading along with the delivery method that came with the
     * request.
     */
    @Override
    public void addOxegynSaturation(BloodPressureDTO bloodPressureDTO) {
        OxygenSaturation oxygenSaturation = new OxygenSaturation();
        // "other" takes the typed symptom text
        if(bloodPressureDTO.getSymtopms().equalsIgnoreCase("other")){
            oxygenSaturation.setSymtopms(bloodPressureDTO.getSymtopmText());
        }
        else{
            oxygenSaturation.setSymtopms(bloodPressureDTO.getSymtopms());
        }
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        String userName = authentication.getName();
        User user = userRepository.findByemailAddress(userName).get();
        oxygenSaturation.setUser(user);
        if(bloodPressureDTO.getDate() != null){
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            String formattedDate = formatter.format(bloodPressureDTO.getDate());
            oxygenSaturation.setDate(formattedDate);
        }
        else {
            LocalDateTime now = LocalDateTime.now();
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            String formattedDate = formatter.format(now);
            oxygenSaturation.setDate(formattedDate);
        }
        if(bloodPressureDTO.getTime() != null) {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(" HH:mm:ss");
            String formattedDate = formatter.format(bloodPressureDTO.getTime());
            oxygenSaturation.setTime(formattedDate);
        }
        else{
            LocalDateTime now = LocalDateTime.now();
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(" HH:mm:ss");
            String formattedDate = formatter.format(now);
            oxygenSaturation.setTime(formattedDate);
        }

        oxygenSaturation.setType("oxygenSaturation");
        // The saturation is stored as text with " %" appended, so an input of 97 is saved as "97
        // %" and not as a number.
        oxygenSaturation.setBloodSaturation(bloodPressureDTO.getOxygenSaturation()+" %");
        oxygenSaturation.setOxogynDeliveryMethod(bloodPressureDTO.getOxygenDeliveryMethod());

        overViewRepository.addOxygenSaturation(oxygenSaturation);

    }

    /**
     * Saves a weight reading and computes BMI from the user's stored height. This makes the result
     * depend on the profile's height and not only on the request.
     */
    @Override
    public void addWeight(BloodPressureDTO bloodPressureDTO) {


        Weight weight = new Weight();
        // "other" takes the typed symptom text
        if(bloodPressureDTO.getSymtopms().equalsIgnoreCase("other")){
            weight.setSymtopms(bloodPressureDTO.getSymtopmText());
        }
        else{
            weight.setSymtopms(bloodPressureDTO.getSymtopms());
        }
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        String userName = authentication.getName();
        User user = userRepository.findByemailAddress(userName).get();
        weight.setUser(user);
        if(bloodPressureDTO.getDate() != null){
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            String formattedDate = formatter.format(bloodPressureDTO.getDate());
            weight.setDate(formattedDate);
        }
        else {
            LocalDateTime now = LocalDateTime.now();
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            String formattedDate = formatter.format(now);
            weight.setDate(formattedDate);
        }
        if(bloodPressureDTO.getTime() != null) {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(" HH:mm:ss");
            String formattedDate = formatter.format(bloodPressureDTO.getTime());
            weight.setTime(formattedDate);
        }
        else{
            LocalDateTime now = LocalDateTime.now();
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(" HH:mm:ss");
            String formattedDate = formatter.format(now);
            weight.setTime(formattedDate);
        }
        weight.setType("weight");
        weight.setWeight(bloodPressureDTO.getWeight());
        // Height is read from the user profile as a string and treated as centimetres. A height
        // that is not numeric makes Double.parseDouble throw, and the reading is then not saved.
        double heightToBMI = Double.parseDouble(user.getHeight());
        heightToBMI = heightToBMI / 100;
        heightToBMI = heightToBMI * heightToBMI;
        // Worked example: a height of "175" becomes 1.75 m, squared to 3.0625, and a weight of 70
        // gives a BMI of 70 / 3.0625 = 22.86.
        double bmi = bloodPressureDTO.getWeight() / heightToBMI;
        weight.setBmi(bmi);

        overViewRepository.addWeight(weight);

    }

    /**
     * Saves a random blood sugar reading together with the insulin dose sent in the same request.
     */
    @Override
    public void addRandomSugar(BloodPressureDTO bloodPressureDTO) {
        BloodSugarRandom bloodSugarRandom = new BloodSugarRandom();
        // "other" takes the typed symptom text
        if(bloodPressureDTO.getSymtopms().equalsIgnoreCase("other")){
            bloodSugarRandom.setSymtopms(bloodPressureDTO.getSymtopmText());
        }
        else{
            bloodSugarRandom.setSymtopms(bloodPressureDTO.getSymtopms());
        }
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        String userName = authentication.getName();
        User user = userRepository.findByemailAddress(userName).get();
        bloodSugarRandom.setUser(user);
        if(bloodPressureDTO.getDate() != null){
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            String formattedDate = formatter.format(bloodPressureDTO.getDate());
            bloodSugarRandom.setDate(formattedDate);
        }
        else {
            LocalDateTime now = LocalDateTime.now();
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            String formattedDate = formatter.format(now);
            bloodSugarRandom.setDate(formattedDate);
        }

        if(bloodPressureDTO.getTime() != null) {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(" HH:mm:ss");
            String formattedDate = formatter.format(bloodPressureDTO.getTime());
            bloodSugarRandom.setTime(formattedDate);
        }
        else{
            LocalDateTime now = LocalDateTime.now();
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(" HH:mm:ss");
            String formattedDate = formatter.format(now);
            bloodSugarRandom.setTime(formattedDate);
        }
        bloodSugarRandom.setType("bloodSugar");
        bloodSugarRandom.setRandomBloodSugar(bloodPressureDTO.getBloodSugarRandom());
        bloodSugarRandom.setInsulineDose(bloodPressureDTO.getInsulineDose());

       overViewRepository.addBloodSugarRandom(bloodSugarRandom);

    }

    /**
     * Saves a fluid intake and output reading, with the derived total and net values.
     */
    @Override
    public void addFluid(BloodPressureDTO bloodPressureDTO) {

        FluidBalance fluidBalance = new FluidBalance();
        // "other" takes the typed symptom text
        if(bloodPressureDTO.getSymtopms().equalsIgnoreCase("other")){
            fluidBalance.setSymtopms(bloodPressureDTO.getSymtopmText());
        }
        else{
            fluidBalance.setSymtopms(bloodPressureDTO.getSymtopms());
        }
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        String userName = authentication.getName();
        User user = userRepository.findByemailAddress(userName).get();
        fluidBalance.setUser(user);
        if(bloodPressureDTO.getDate() != null){
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            String formattedDate = formatter.format(bloodPressureDTO.getDate());
            fluidBalance.setDate(formattedDate);
        }
        else {
            LocalDateTime now = LocalDateTime.now();
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            String formattedDate = formatter.format(now);
            fluidBalance.setDate(formattedDate);
        }
        if(bloodPressureDTO.getTime() != null) {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(" HH:mm:ss");
            String formattedDate = formatter.format(bloodPressureDTO.getTime());
            fluidBalance.setTime(formattedDate);
        }
        else{
            LocalDateTime now = LocalDateTime.now();
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(" HH:mm:ss");
            String formattedDate = formatter.format(now);
            fluidBalance.setTime(formattedDate);
        }
        fluidBalance.setType("fluidBalance");
        fluidBalance.setFluidIn(bloodPressureDTO.getFluidIn());
        fluidBalance.setFluidOut(bloodPressureDTO.getFluidOut());
        // The total is intake plus output. For example, 1500 in and 2000 out give 3500.
        fluidBalance.setTotalFluid(bloodPressureDTO.getFluidIn()+ bloodPressureDTO.getFluidOut());
        // The net is the size of the gap between intake and output, with the sign dropped. 1500 in
        // and 2000 out give 500, the same as 2000 in and 1500 out.
        double net = bloodPressureDTO.getFluidIn() - bloodPressureDTO.getFluidOut();
        if(net < 0){
            net = Math.abs(net);
        }
        fluidBalance.setFluidNet(net);

        overViewRepository.addFluidBalance(fluidBalance);

    }

    /**
     * Returns one list per requested reading type. type through type6 act as flags for blood
     * pressure, heart rate, oxygen saturation, blood sugar, fluid and weight, in that order. The
     * result is built up in that order with no labels, so with type2 and type5 set the caller gets
     * [heart rate list, fluid list].
     */
    @Override
    public List<Object> filter(Filter filter) {

        List<Object> result = new ArrayList<>();
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        String userName = authentication.getName();
        User user = userRepository.findByemailAddress(userName).get();

        // The first block runs only when neither date is set and returns all of the user's
        // readings of each flagged type.
        if(filter.getType() != null && filter.getDateTo() == null && filter.getDateFrom() == null){
            result.add(overViewRepository.getbloodPressureByDBP(user.getId()));

        }
        if(filter.getType2() != null && filter.getDateTo() == null && filter.getDateFrom() == null){
            result.add(overViewRepository.getHeartRate(user.getId()));
        }
        if(filter.getType3() != null && filter.getDateTo() == null && filter.getDateFrom() == null){
            result.add(overViewRepository.getOxygenSaturation(user.getId()));
        }
        if(filter.getType4() != null && filter.getDateTo() == null && filter.getDateFrom() == null){
            result.add(overViewRepository.getBloodSugarLevel(user.getId()));
        }
        if(filter.getType5() != null && filter.getDateTo() == null && filter.getDateFrom() == null){
            result.add(overViewRepository.getFluidRange(user.getId()));
        }
        if(filter.getType6() != null && filter.getDateTo() == null && filter.getDateFrom() == null){
            result.add(overViewRepository.getWeight(user.getId()));
        }


        // The second block needs both dates set and returns range queries instead. If only one
        // date is given, neither block matches and the result is empty, even when type flags are
        // set.
        if(filter.getType() != null && filter.getDateTo() != null  && filter.getDateFrom() != null){

            result.add(overViewRepository.getbloodPressureByDBPdates(user.getId(), filter.getDateFrom(), filter.getDateTo()));
        }
        if(filter.getType2() != null && filter.getDateTo() != null  && filter.getDateFrom() != null){
            result.add(overViewRepository.getHeartRatedates(user.getId(), filter.getDateFrom(), filter.getDateTo()));
        }
        if(filter.getType3() != null && filter.getDateTo() != null  && filter.getDateFrom() != null){
            result.add(overViewRepository.getOxygenSaturationdates(user.getId(), filter.getDateFrom(), filter.getDateTo()));
        }
        if(filter.getType4() != null && filter.getDateTo() != null  && filter.getDateFrom() != null){
            result.add(overViewRepository.getBloodSugarLeveldates(user.getId(), filter.getDateFrom(), filter.getDateTo()));
        }
        if(filter.getType5() != null && filter.getDateTo() != null  && filter.getDateFrom() != null){
            result.add(overViewRepository.getFluidRangedate(user.getId(), filter.getDateFrom(), filter.getDateTo()));
        }
        if(filter.getType6() != null && filter.getDateTo() != null  && filter.getDateFrom() != null){
            result.add(overViewRepository.getWeightdates(user.getId(), filter.getDateFrom(), filter.getDateTo()));
        }


        return result;
    }

    /**
     * Saves a named folder of uploaded images and PDFs for the current user. The parent record
     * must be saved before its children so they can reference it.
     */
    @Override
    public void uploadFiles(ImagesRequestDTO imagesRequestDTO) {

        List<Images> imagesList = new ArrayList<>();
        List<PDFS> pdfs = new ArrayList<>();
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        String email = authentication.getName();
        User user = userRepository.findByemailAddress(email).get();

        PatientUploadedFiles patientUploadedFiles = new PatientUploadedFiles();

        patientUploadedFiles.setUserFiles(user);
        patientUploadedFiles.setImgs(imagesList);
       patientUploadedFiles.setFolderName(imagesRequestDTO.getFolderName());

       // A missing date defaults to today in dd-MM-yyyy, which differs from the yyyy-MM-dd used
       // for readings. A client-supplied date is stored exactly as sent.
       String date = null;
        if(imagesRequestDTO.getDate() == null) {
            LocalDate today = LocalDate.now();
            DateTimeFormatter customFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy");
            date = today.format(customFormatter);



        }
        else {
            date = imagesRequestDTO.getDate();
        }

        patientUploadedFiles.setDate(date);
        // The returned entity replaces the local one so the image rows below point at the saved
        // parent and can use its id.
        patientUploadedFiles = overViewRepository.addImages(patientUploadedFiles);
       // Each image is saved as its own row, linked both to the parent record and directly to the
       // user's id.
       for (var image:imagesRequestDTO.getImages()) {
           Images images = new Images();
           images.setImgs(image);
        images.setPatientUploadedFiles(patientUploadedFiles);
        images.setUserId(user.getId());
        overViewRepository.addImagesFles(images);
    }


        // The parent is reloaded by id before PDFs are attached. The PDFs then hang off the stored
        // instance, not the local object.
        PatientUploadedFiles storedFiles = overViewRepository.getImagesById(patientUploadedFiles.getId());


// Unlike images, PDFs are not saved one by one. They are collected and set on the reloaded parent,
// which is saved again on the last line.
if(!imagesRequestDTO.getPdfs().isEmpty()) {
    for (var result : imagesRequestDTO.getPdfs()) {
        PDFS pdf = new PDFS();
        pdf.setImgs(result);
        pdf.setUserId(user.getId());
        pdf.setLabReports(storedFiles);

        pdfs.add(pdf);
    }

}

       storedFiles.setPdfs(pdfs);
       overViewRepository.addImages(storedFiles);


    }

    // date - order - type
    @Override
    public List<PatientUploadedFiles> filterImage(FilterImages filterImages) {
        // Returns the user's file folders for one exact combination of filters. Each branch fixes
        // whether all four of date range, ordering and folder name are null, so at most one query
        // runs. Combinations not covered return an empty list, such as ordering plus folder
        // without dates, a single date, or no filters at all.
        List<PatientUploadedFiles> patientUploadedFilesList = new ArrayList<>();
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        String email = authentication.getName();
        User user = userRepository.findByemailAddress(email).get();


        if (filterImages.getDateTo() != null && filterImages.getDateFrom() != null && filterImages.getOrdering() == null && filterImages.getFolderName() == null) {
            patientUploadedFilesList.addAll( overViewRepository.getPatientFilesByDateFroAndTo(user.getId(), filterImages.getDateFrom(), filterImages.getDateTo()));
        }
        if (filterImages.getDateTo() == null && filterImages.getDateFrom() == null && filterImages.getOrdering() != null && filterImages.getFolderName() == null) {
            // Here "Newest First" is matched ignoring case. Any other ordering value, such as
            // "Oldest First", gives ascending order.
            if(filterImages.getOrdering().equalsIgnoreCase("Newest First")) {
                patientUploadedFilesList.addAll(overViewRepository.getPatientFilesByDesc(user.getId()));
            }
            else {
                patientUploadedFilesList.addAll(overViewRepository.getPatientFilesByAsc(user.getId()));
            }
        }
        // A folder name alone filters by folder through the repository's type query.
        if (filterImages.getFolderName() != null && filterImages.getOrdering() == null && filterImages.getDateTo() == null && filterImages.getDateFrom() == null) {

            patientUploadedFilesList.addAll( overViewRepository.getPatientFilesByType(user.getId(), filterImages.getFolderName()));
        }
        // With all four filters set, the ordering text must equal "Newest First" exactly, case
        // included, to get the descending query. Anything else falls to the ascending one.
        if (filterImages.getDateTo() != null && filterImages.getDateFrom() != null &&  filterImages.getOrdering() != null && filterImages.getFolderName() != null) {
            if(filterImages.getOrdering().equals("Newest First")) {
                patientUploadedFilesList.addAll( overViewRepository.getPatientFilesBYALL(user.getId(), filterImages.getDateFrom(), filterImages.getDateTo(),filterImages.getFolderName(), filterImages.getOrdering()));
            }
            else{
                patientUploadedFilesList.addAll( overViewRepository.getPatientFilesByALlAsc(user.getId(), filterImages.getDateFrom(), filterImages.getDateTo(),filterImages.getFolderName(), filterImages.getOrdering()));

            }
        }
        if (filterImages.getDateTo() != null && filterImages.getDateFrom() != null &&  filterImages.getOrdering() == null && filterImages.getFolderName() != null ) {

            patientUploadedFilesList.addAll( overViewRepository.getPatientFilesBYALLNotOrdering(user.getId(), filterImages.getDateFrom(), filterImages.getDateTo(),filterImages.getFolderName(), filterImages.getOrdering()));
        }
         // Date range plus ordering without a folder. The exact, case-sensitive "Newest First"
         // check again chooses between descending and ascending.
         if (filterImages.getDateTo() != null && filterImages.getDateFrom() != null &&  filterImages.getOrdering() != null && filterImages.getFolderName() == null ) {
             if(filterImages.getOrdering().equals("Newest First")) {
                 patientUploadedFilesList.addAll(overViewRepository.getPatientFilesBYDateOrderingDESC(user.getId(), filterImages.getDateFrom(), filterImages.getDateTo()));
             }
             else{
                 patientUploadedFilesList.addAll(overViewRepository.getPatientFilesBYDateOrderingASC(user.getId(), filterImages.getDateFrom(), filterImages.getDateTo()));

             }
        }


        return patientUploadedFilesList;
    }

    /**
     * Returns all upload records belonging to the current user, with no filtering.
     */
    @Override
    public List<PatientUploadedFiles> getimagesByUserId() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        String email = authentication.getName();
        User user = userRepository.findByemailAddress(email).get();
        return  overViewRepository.getImagesByUserId(user.getId());
    }

    /**
     * Returns the repository's file count for the current user.
     */
    @Override
    public Long getCounts() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        String email = authentication.getName();
        User user = userRepository.findByemailAddress(email).get();
        return  overViewRepository.getUserFilesCount(user.getId());
    }

    /**
     * Deletes an upload record by id, but only after an ownership check against the logged-in
     * user.
     */
    @Override
    public void deleteImgByID(int id) {
       Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
       User user = userRepository.findByemailAddress(authentication.getName()).get();
       PatientUploadedFiles patientUploadedFiles = overViewRepository.getImagesById(id);
       // A record owned by another user is rejected with HTTP 403 before anything is deleted. When
       // no record is found for the id, the check is skipped and the delete call still runs.
       if (patientUploadedFiles != null && patientUploadedFiles.getUserFiles().getId() != user.getId()) {
           throw new ResponseStatusException(HttpStatus.FORBIDDEN, "this file is not yours");
       }
       overViewRepository.deleteImgUploaded(id);
    }
}
