/*
 * Manages a signed-in patient's medication schedule, lab reports, and searches and bookings with
 * care providers, all persisted through PatientMedicineRepository. Most user-scoped methods take
 * the caller's email from the Spring Security context and resolve it to a User through
 * UserRepository. Each medicine is stored twice: as the live PatientMedicine that dose taking
 * updates, and as a RenewMedicine snapshot with the same course settings and the counters at their
 * starting values. addMedicine creates both records, updateMedicine patches both, and
 * renewMedicine rebuilds a fresh live record from the snapshot. The same frequency and
 * duration-unit rules recompute total doses and total days in each of these three methods.
 */
package com.example.clinic.service.impl;

import com.example.clinic.dto.Booking;
import com.example.clinic.dto.LabReportsDTO;
import com.example.clinic.dto.PatientMedicineDTO;
import com.example.clinic.dto.ServiceFilterDTO;
import com.example.clinic.dto.ServiceProviderDTO;
import com.example.clinic.model.Appointments;
import com.example.clinic.model.BookVisit;
import com.example.clinic.model.DoseTime;
import com.example.clinic.model.DoseTimeRenew;
import com.example.clinic.model.LabReports;
import com.example.clinic.model.PatientMedicine;
import com.example.clinic.model.RenewMedicine;
import com.example.clinic.model.Reports;
import com.example.clinic.model.Reviews;
import com.example.clinic.model.SavedMidicines;
import com.example.clinic.model.ServiceProfile;
import com.example.clinic.model.ServiceProviders;
import com.example.clinic.model.User;
import com.example.clinic.repository.PatientMedicineRepository;
import com.example.clinic.repository.UserRepository;
import com.example.clinic.service.PateintMedicineService;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.web.server.ResponseStatusException;

/**
 * Stateless Spring service bean; its only state is the two injected repositories, so one instance
 * can serve concurrent requests.
 */
@Service
public class PateintMedicineServiceImpl implements PateintMedicineService {
    /**
     * Resolves the authenticated principal's name, used here as an email address, into a User
     * entity.
     */
    @Autowired
    UserRepository userRepository;
    /**
     * Handles all persistence in this service: medicines and their snapshots, dose times, lab
     * reports, providers, reviews and bookings.
     */
    @Autowired
    PatientMedicineRepository patientMedicineRepository;
    /**
     * Creates a medicine for the current user, computes its dose totals and saves the live record,
     * its dose times, the snapshot and the snapshot's dose times, in that order.
     */
    @Override
    public PatientMedicine addMedicine(PatientMedicineDTO patientMedicineDTO) {
        // The user is taken from the security context, not from the DTO, so the medicine is always
        // attached to the caller.
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        String email = authentication.getName();
        // Optional.get() throws NoSuchElementException when no user has this email.
        User user = userRepository.findByemailAddress(email).get();
        PatientMedicine patientMedicine = new PatientMedicine();
        RenewMedicine renewMedicine=new RenewMedicine();
        patientMedicine.setDescription(patientMedicineDTO.getDescription());
        patientMedicine.setDose(patientMedicineDTO.getDose());
        patientMedicine.setMedicineImage(patientMedicineDTO.getMedicineImage());
        patientMedicine.setMedicineName(patientMedicineDTO.getMedicineName());
        patientMedicine.setDoctorName(patientMedicineDTO.getDoctorName());
       // The stored taken-dose count starts at 0, while the DTO's countOfDose is used only for the
       // first compliance figure further down.
       patientMedicine.setCountOfDose(0.0);
        patientMedicine.setUserMedicine(user);
        patientMedicine.setStartFrom(patientMedicineDTO.getStartFrom());
        patientMedicine.setDoseDurationList(patientMedicineDTO.getDoseDurationList());
        patientMedicine.setDoseFrequency(patientMedicineDTO.getDoseFrequency());
        patientMedicine.setDoseDuration(patientMedicineDTO.getDoseDuration());
        patientMedicine.setDoseForm(patientMedicineDTO.getDoseForm());
        patientMedicine.setDoseRoute(patientMedicineDTO.getDoseRoute());


        // Both totals stay 0 when no branch below matches the frequency and duration-unit pair,
        // for example a frequency other than daily, weekly or monthly.
        int totalDose = 0;
        int totalDoseDurated=0;

        // The branches run in sequence, so a later matching branch overwrites an earlier one.
        // Weekly with weeks only reaches this general rule: dose 2 for 3 weeks gives totalDose 6
        // and totalDoseDurated 21.
        if (patientMedicineDTO.getDoseFrequency().equalsIgnoreCase("weekly") ){
            totalDose = patientMedicineDTO.getDose() * patientMedicineDTO.getDoseDuration();
            totalDoseDurated=patientMedicineDTO.getDoseDuration()*7;

        }
        if (patientMedicineDTO.getDoseFrequency().equalsIgnoreCase("weekly") ){
            totalDose = patientMedicineDTO.getDose() * patientMedicineDTO.getDoseDuration();
            totalDoseDurated=patientMedicineDTO.getDoseDuration()*7;

        }
        // Monthly with any unit other than days keeps this rule: dose 1 for 2 months gives
        // totalDose 2 and totalDoseDurated 60.
        if (patientMedicineDTO.getDoseFrequency().equalsIgnoreCase("monthly") ){
            totalDose = patientMedicineDTO.getDose() * patientMedicineDTO.getDoseDuration();
            totalDoseDurated=patientMedicineDTO.getDoseDuration()*30;

        }
        // Overrides the general weekly rule when the unit is months. Dose 2 for 3 months gives
        // totalDose 2*3*4 = 24 and totalDoseDurated 3*4 = 12. getDoseDurationList is read only
        // when the frequency matches, so a null unit throws NullPointerException only in that
        // case.
        if (patientMedicineDTO.getDoseFrequency().equalsIgnoreCase("weekly") && patientMedicineDTO.getDoseDurationList().equalsIgnoreCase("months")){
            totalDose=patientMedicineDTO.getDose()*patientMedicineDTO.getDoseDuration()*4;
            totalDoseDurated=patientMedicineDTO.getDoseDuration()*4;

        }
        // Daily for a number of months counts 30 days a month: dose 2 for 1 month gives 60 doses
        // over 30 days.
        if (patientMedicineDTO.getDoseFrequency().equalsIgnoreCase("daily") && patientMedicineDTO.getDoseDurationList().equalsIgnoreCase("months")){
            totalDose=patientMedicineDTO.getDose()*patientMedicineDTO.getDoseDuration()*30;
            totalDoseDurated=patientMedicineDTO.getDoseDuration()*30;

        }
        // Daily for a number of weeks: dose 3 for 2 weeks gives 42 doses over 14 days.
        if (patientMedicineDTO.getDoseFrequency().equalsIgnoreCase("daily") && patientMedicineDTO.getDoseDurationList().equalsIgnoreCase("weeks")){
            totalDose=patientMedicineDTO.getDose()*patientMedicineDTO.getDoseDuration()*7;
            totalDoseDurated=patientMedicineDTO.getDoseDuration()*7;
        }
        // Weekly with the duration given in days overrides the general weekly rule, multiplying by
        // 7: dose 1 for 4 gives 28 doses and 28 days.
        if (patientMedicineDTO.getDoseFrequency().equalsIgnoreCase("weekly") && patientMedicineDTO.getDoseDurationList().equalsIgnoreCase("days")){
            totalDose=patientMedicineDTO.getDose()*patientMedicineDTO.getDoseDuration()*7;
            totalDoseDurated=patientMedicineDTO.getDoseDuration()*7;

        }
        // Monthly with the duration in days overrides the general monthly rule, multiplying by 30.
        if (patientMedicineDTO.getDoseFrequency().equalsIgnoreCase("monthly") && patientMedicineDTO.getDoseDurationList().equalsIgnoreCase("days")){
            totalDose=patientMedicineDTO.getDose()*patientMedicineDTO.getDoseDuration()*30;
            totalDoseDurated=patientMedicineDTO.getDoseDuration()*30;

        }
        // Daily with days is the plain case: dose 2 for 5 days gives 10 doses and 5 days.
        if (patientMedicineDTO.getDoseFrequency().equalsIgnoreCase("daily") && patientMedicineDTO.getDoseDurationList().equalsIgnoreCase("days")){
            totalDose=patientMedicineDTO.getDose()*patientMedicineDTO.getDoseDuration();
            totalDoseDurated=patientMedicineDTO.getDoseDuration();
        }


        // Total and remaining values start out equal, so a new course has every dose and every day
        // still left.
        patientMedicine.setTotalDoses(totalDose);
        patientMedicine.setTotalDuration(totalDoseDurated);
        patientMedicine.setSpecialInstructions(patientMedicineDTO.getSpecialInstructions());
        patientMedicine.setRenewalDate(patientMedicineDTO.getRenewalDate());
        DoseTime doseTime = new DoseTime();
        DoseTimeRenew doseTimeRenew=new DoseTimeRenew();
        // leftDosesCount is decremented by one in updateDoseCount for each dose taken.
        patientMedicine.setLeftDosesCount(totalDose);
        // Integer percentage: 3 doses out of 14 gives 300/14 = 21, stored as "21 %". A totalDose
        // of 0 makes this integer division throw ArithmeticException before anything is saved.
        int compliance=patientMedicineDTO.getCountOfDose();
        compliance=compliance*100/totalDose;
        patientMedicine.setDoseCompliance(String.valueOf(compliance) + " %");
        // leftDosesDaysCouns counts days remaining. updateDoseCount lowers it only when a whole
        // day's doses have been taken.
        patientMedicine.setLeftDosesDaysCouns(totalDoseDurated);
        // The medicine must be saved first, because the dose times and the snapshot both need its
        // generated id.
        PatientMedicine patientMedicineSaved = patientMedicineRepository.addmedicine(patientMedicine);
        // Each time string is saved as its own dose-time row, linked to the saved medicine.
        for (String result : patientMedicineDTO.getDoseTimeList()) {

            doseTime.setDoseTime(result);
            doseTime.setPatientMedicineTimes(patientMedicineSaved);
            patientMedicineRepository.saveTimes(doseTime);
        }
        //Start of renew medicine
        renewMedicine.setId(patientMedicineSaved.getId());
        // The snapshot's own id and its medicineId both take the new medicine's id. renewMedicine
        // and updateMedicine look the snapshot up with a medicine id.
        renewMedicine.setMedicineId(patientMedicineSaved.getId());
        renewMedicine.setDescription(patientMedicineDTO.getDescription());
        renewMedicine.setDose(patientMedicineDTO.getDose());
        renewMedicine.setMedicineImage(patientMedicineDTO.getMedicineImage());
        renewMedicine.setMedicineName(patientMedicineDTO.getMedicineName());
        renewMedicine.setDoctorName(patientMedicineDTO.getDoctorName());
        // The snapshot always records a taken-dose count of 0, so a renewal made from it starts a
        // fresh course.
        renewMedicine.setCountOfDose(0.0);
        renewMedicine.setUserMedicine(user);
        renewMedicine.setDoseDurationList(patientMedicineDTO.getDoseDurationList());
        renewMedicine.setDoseFrequency(patientMedicineDTO.getDoseFrequency());
        renewMedicine.setDoseDuration(patientMedicineDTO.getDoseDuration());
        renewMedicine.setDoseForm(patientMedicineDTO.getDoseForm());
        renewMedicine.setDoseRoute(patientMedicineDTO.getDoseRoute());
        renewMedicine.setStartFrom(patientMedicineDTO.getStartFrom());
        renewMedicine.setTotalDoses(totalDose);
        renewMedicine.setTotalDuration(totalDoseDurated);

        renewMedicine.setSpecialInstructions(patientMedicineDTO.getSpecialInstructions());
        renewMedicine.setRenewalDate(patientMedicineDTO.getRenewalDate());
        // The snapshot's dose times are linked to the saved live medicine through
        // setPatientMedicineTimesRen and saved with saveTimesRenew.
        for (String result : patientMedicineDTO.getDoseTimeList()) {

            doseTimeRenew.setDoseTime(result);
            doseTimeRenew.setPatientMedicineTimesRen(patientMedicineSaved);
            patientMedicineRepository.saveTimesRenew(doseTimeRenew);
        }
        // Same counters as the live record: every dose and day still left, and the same integer
        // compliance formula with the same ArithmeticException when totalDose is 0.
        renewMedicine.setLeftDosesCount(totalDose);
        int countOfDose=patientMedicineDTO.getCountOfDose();
        int renewCompliance=countOfDose*100/totalDose;
        renewMedicine.setDoseCompliance(String.valueOf(renewCompliance) + " %");
        renewMedicine.setLeftDosesDaysCouns(totalDoseDurated);

      // The saved live medicine is returned. The snapshot is not returned to the caller.
      patientMedicineRepository.addmedicineRenew(renewMedicine);
        return patientMedicineSaved;
    }

    /**
     * Records one taken dose for the medicine with the given id, updates its remaining counters
     * and compliance, and saves it. The user is not checked here.
     */
    @Override
    public PatientMedicine updateDoseCount(int id) {
        PatientMedicine patientMedicine = patientMedicineRepository.findMedicineByid(id);
        // The count is read as a double and written back incremented, so repeated calls accumulate
        // one dose each.
        double doseCount = patientMedicine.getCountOfDose();
        doseCount++;
        patientMedicine.setCountOfDose(doseCount);
        // a whole quotient means a full day's doses have been taken
        double quotient = doseCount / patientMedicine.getDose();
        // Example with dose 2 per day: the first dose gives 1/2 = 0.5, not whole, so the days left
        // stay the same. The second gives 2/2 = 1.0, whole, so one day is subtracted.
        boolean isWhole = quotient % 1 == 0;
        // Either branch assigns a value, so the 0 initial value is never the result.
        int daysLeftAfterDose = 0;
        if (isWhole) {
            daysLeftAfterDose = (patientMedicine.getLeftDosesDaysCouns()) - 1;
        }
        else {
            daysLeftAfterDose = (patientMedicine.getLeftDosesDaysCouns());
        }
        patientMedicine.setLeftDosesDaysCouns(daysLeftAfterDose);

       // Remaining doses drop by exactly one per call whatever the day arithmetic gives. No lower
       // bound is enforced, so calls past the total go negative.
       int leftDoses = (patientMedicine.getLeftDosesCount()) - 1;
       patientMedicine.setLeftDosesCount(leftDoses);
        // Floating-point division, unlike the integer percentage in addMedicine.
        double compliance=doseCount/patientMedicine.getTotalDoses();
        compliance=compliance*100;
        // Math.round returns a long that is widened back to double, so 3 of 14 gives 21.428...
        // then 21.0, stored as "21.0 %".
        compliance=Math.round(compliance);
       patientMedicine.setDoseCompliance( String.valueOf(compliance) + " %");

        // addmedicine persists the changed entity and its result is returned as the updated
        // medicine.
        return patientMedicineRepository.addmedicine(patientMedicine);
    }

    /**
     * Lists only the caller's medicines, found by the id of the user resolved from the security
     * context.
     */
    @Override
    public List<PatientMedicine> getMedicinList() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        String userName = authentication.getName();
        // Optional.get() throws NoSuchElementException when the email matches no user.
        User user = userRepository.findByemailAddress(userName).get();

        return patientMedicineRepository.getMedicinesByUserId(user.getId());
    }

    /**
     * Looks a medicine up by id only, with no check of the current user.
     */
    @Override
    public PatientMedicine getMedicineDetails(int id) {
        return patientMedicineRepository.getMedicineById(id);
    }

    /**
     * Deletes a medicine after checking that it belongs to the caller.
     */
    @Override
    public void deleteMedicine(int id) {

        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        User user = userRepository.findByemailAddress(authentication.getName()).get();
        PatientMedicine patientMedicine = patientMedicineRepository.findMedicineByid(id);
        // A medicine owned by another user gives HTTP 403. When findMedicineByid returns null the
        // check is skipped and the delete still runs.
        if (patientMedicine != null && patientMedicine.getUserMedicine().getId() != user.getId()) {
            throw new ResponseStatusException(HttpStatus.FORBIDDEN, "this medicine is not yours");
        }
        // Only the live record is removed by this call. The snapshot is not touched here.
        patientMedicineRepository.deleteMedicine(id);
    }

    /**
     * Restarts a medicine's course from its snapshot: the live record is rebuilt from the stored
     * settings with counters reset, saved under a new id, and the snapshot is pointed at it.
     */
    @Override
    public void renewMedicine(int id) {
        // The snapshot is loaded by the medicine id before the caller is known. A missing snapshot
        // throws NullPointerException at the ownership check.
        RenewMedicine renewMedicine= patientMedicineRepository.getMedicineFromRenew(id);
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        String userName = authentication.getName();
        User user= userRepository.findByemailAddress(userName).get();
        // Ownership is checked against the snapshot's user. A mismatch gives HTTP 403 before
        // anything changes.
        if (renewMedicine.getUserMedicine().getId() != user.getId()) {
            throw new ResponseStatusException(HttpStatus.FORBIDDEN, "this medicine is not yours");
        }
        // A new entity is built rather than the old one changed, so the saved record gets a new
        // id.
        PatientMedicine patientMedicine=new PatientMedicine();
        patientMedicine.setDescription(renewMedicine.getDescription());
        patientMedicine.setDose(renewMedicine.getDose());
        patientMedicine.setMedicineImage(renewMedicine.getMedicineImage());
        patientMedicine.setMedicineName(renewMedicine.getMedicineName());
        patientMedicine.setDoctorName(renewMedicine.getDoctorName());
        // The renewed course starts with no doses taken.
        patientMedicine.setCountOfDose(0.0);
        patientMedicine.setUserMedicine(user);
        patientMedicine.setStartFrom(renewMedicine.getStartFrom());
        patientMedicine.setDoseFrequency(renewMedicine.getDoseFrequency());
        patientMedicine.setDoseDuration(renewMedicine.getDoseDuration());
        patientMedicine.setDoseDurationList(renewMedicine.getDoseDurationList());
        patientMedicine.setDoseForm(renewMedicine.getDoseForm());
        patientMedicine.setDoseRoute(renewMedicine.getDoseRoute());

        // Same total rules as addMedicine except that there is no weekly-with-months branch, so
        // that pair keeps the plain weekly result here: dose 2 for 3 gives 6 doses and 21 days.
        int totalDose = 0;
        int totalDoseDurated=0;
        if (renewMedicine.getDoseFrequency().equalsIgnoreCase("weekly") ){
            totalDose = renewMedicine.getDose() * renewMedicine.getDoseDuration();
            totalDoseDurated=renewMedicine.getDoseDuration()*7;

        }
        if (renewMedicine.getDoseFrequency().equalsIgnoreCase("monthly") ){
            totalDose = renewMedicine.getDose() * renewMedicine.getDoseDuration();
            totalDoseDurated=renewMedicine.getDoseDuration()*30;

        }
        if (renewMedicine.getDoseFrequency().equalsIgnoreCase("daily") && renewMedicine.getDoseDurationList().equalsIgnoreCase("months")){
            totalDose=renewMedicine.getDose()*renewMedicine.getDoseDuration()*30;
            totalDoseDurated=renewMedicine.getDoseDuration()*30;

        }
        if (renewMedicine.getDoseFrequency().equalsIgnoreCase("daily") && renewMedicine.getDoseDurationList().equalsIgnoreCase("weeks")){
            totalDose=renewMedicine.getDose()*renewMedicine.getDoseDuration()*7;
            totalDoseDurated=renewMedicine.getDoseDuration()*7;
        }
        if (renewMedicine.getDoseFrequency().equalsIgnoreCase("weekly") && renewMedicine.getDoseDurationList().equalsIgnoreCase("days")){
            totalDose=renewMedicine.getDose()*renewMedicine.getDoseDuration()*7;
            totalDoseDurated=renewMedicine.getDoseDuration()*7;
        }
        if (renewMedicine.getDoseFrequency().equalsIgnoreCase("monthly") && renewMedicine.getDoseDurationList().equalsIgnoreCase("days")){
            totalDose=renewMedicine.getDose()*renewMedicine.getDoseDuration()*30;
            totalDoseDurated=renewMedicine.getDoseDuration()*30;
        }
        if (renewMedicine.getDoseFrequency().equalsIgnoreCase("daily") && renewMedicine.getDoseDurationList().equalsIgnoreCase("days")){
            totalDose=renewMedicine.getDose()*renewMedicine.getDoseDuration();
            totalDoseDurated=renewMedicine.getDoseDuration();
        }

        patientMedicine.setTotalDoses(totalDose);
        patientMedicine.setTotalDuration(totalDoseDurated);
        patientMedicine.setSpecialInstructions(renewMedicine.getSpecialInstructions());
        patientMedicine.setRenewalDate(renewMedicine.getRenewalDate());
        patientMedicine.setDoseTimeList(renewMedicine.getDoseTimeList());
        patientMedicine.setLeftDosesCount(totalDose);

        // Floating-point division: if the snapshot count is 0.0, as addMedicine sets it, this
        // yields "0.0 %" for any positive total, and NaN when totalDose is 0.
        double compliance=renewMedicine.getCountOfDose()/totalDose;
        compliance=compliance*100;
        patientMedicine.setDoseCompliance( String.valueOf(compliance) + " %");
        patientMedicine.setLeftDosesDaysCouns(totalDoseDurated);
        // The old live record is deleted before the new one is saved. The snapshot still keeps its
        // own original id.
        patientMedicineRepository.deleteMedicine(id);
       PatientMedicine renewedMedicine= patientMedicineRepository.addmedicine(patientMedicine);
      // After this, the snapshot's medicineId holds the renewed record's id. Its own id is
      // unchanged.
      renewMedicine.setMedicineId(renewedMedicine.getId());
      patientMedicineRepository.addmedicineRenew(renewMedicine);
    }

    /**
     * Patches a medicine and its snapshot from a partial DTO. Null strings and lists, and zero
     * dose or duration, mean "leave unchanged".
     */
    @Override
    public void updateMedicine(int id, PatientMedicineDTO patientMedicineDTO) {
        // The user is not checked. A missing medicine throws NullPointerException at the first
        // setter.
        PatientMedicine patientMedicine= patientMedicineRepository.findMedicineByid(id);
        // Each field is copied only when the DTO supplies it, so a 0 dose or duration can never be
        // stored through this method.
        if (patientMedicineDTO.getDescription()!=null){
          patientMedicine.setDescription(patientMedicineDTO.getDescription());
        }
        if (patientMedicineDTO.getDose()!=0){
          patientMedicine.setDose(patientMedicineDTO.getDose());
        }
        if (patientMedicineDTO.getMedicineImage()!=null){
           patientMedicine.setMedicineImage(patientMedicineDTO.getMedicineImage());
        }
        if (patientMedicineDTO.getMedicineName()!=null){
           patientMedicine.setMedicineName(patientMedicineDTO.getMedicineName());
        }
        if (patientMedicineDTO.getDoctorName()!=null){
           patientMedicine.setDoctorName(patientMedicineDTO.getDoctorName());
        }
        if (patientMedicineDTO.getDoseFrequency()!=null){
           patientMedicine.setDoseFrequency(patientMedicineDTO.getDoseFrequency());
        }
        if (patientMedicineDTO.getDoseDuration()!=0){
            patientMedicine.setDoseDuration(patientMedicineDTO.getDoseDuration());
        }
        if (patientMedicineDTO.getDoseRoute()!=null){
            patientMedicine.setDoseRoute(patientMedicineDTO.getDoseRoute());
        }
        if (patientMedicineDTO.getDoseForm()!= null){
           patientMedicine.setDoseForm(patientMedicineDTO.getDoseForm());
        }
        if (patientMedicineDTO.getSpecialInstructions()!=null){
          patientMedicine.setSpecialInstructions(patientMedicineDTO.getSpecialInstructions());
        }
        if (patientMedicineDTO.getRenewalDate()!=null){
           patientMedicine.setRenewalDate(patientMedicineDTO.getRenewalDate());
        }
        // A supplied time list replaces the medicine's list with new DoseTime objects, each linked
        // to this medicine.
        if (patientMedicineDTO.getDoseTimeList()!=null){
            List<DoseTime> doseTimeList=new ArrayList<DoseTime>();
            for (String result : patientMedicineDTO.getDoseTimeList()) {
                DoseTime doseTime=new DoseTime();
                doseTime.setPatientMedicineTimes(patientMedicine);
                doseTime.setDoseTime(result);
                doseTimeList.add(doseTime);
            }

            patientMedicine.setDoseTimeList(doseTimeList);
        }
        if (patientMedicineDTO.getDoseDurationList()!=null){
          patientMedicine.setDoseDurationList(patientMedicineDTO.getDoseDurationList());
        }
        // These stay 0 unless the recalculation below runs. The snapshot reuses them later under
        // the same condition.
        int compliance=0;
        int totalDose = 0;
        int totalDoseDurated=0;
        // Totals are recomputed only when the DTO gives both a dose and a duration. Frequency and
        // unit come from the merged entity, so values left unchanged still apply.
        if (patientMedicineDTO.getDoseDuration()!=0 && patientMedicineDTO.getDose()!=0) {
            // This branch order differs from addMedicine: weekly and monthly use their plain rule
            // for any unit but days. Weekly with months therefore gives dose*duration doses and
            // duration*7 days.
            if (patientMedicine.getDoseFrequency().equalsIgnoreCase("weekly") && !patientMedicine.getDoseDurationList().equalsIgnoreCase("days")) {
                totalDose = patientMedicineDTO.getDose() * patientMedicineDTO.getDoseDuration();
                totalDoseDurated = patientMedicineDTO.getDoseDuration() * 7;

            }
            if (patientMedicine.getDoseFrequency().equalsIgnoreCase("monthly") && !patientMedicine.getDoseDurationList().equalsIgnoreCase("days")) {
                totalDose = patientMedicineDTO.getDose() * patientMedicineDTO.getDoseDuration();
                totalDoseDurated = patientMedicineDTO.getDoseDuration() * 30;

            }
            if (patientMedicine.getDoseFrequency().equalsIgnoreCase("daily") && patientMedicine.getDoseDurationList().equalsIgnoreCase("months")) {
                totalDose = patientMedicineDTO.getDose() * patientMedicineDTO.getDoseDuration() * 30;
                totalDoseDurated = patientMedicineDTO.getDoseDuration() * 30;

            }
            if (patientMedicine.getDoseFrequency().equalsIgnoreCase("daily") && patientMedicine.getDoseDurationList().equalsIgnoreCase("weeks")) {
                totalDose = patientMedicineDTO.getDose() * patientMedicineDTO.getDoseDuration() * 7;
                totalDoseDurated = patientMedicineDTO.getDoseDuration() * 7;
            }
            if (patientMedicine.getDoseFrequency().equalsIgnoreCase("weekly") && patientMedicine.getDoseDurationList().equalsIgnoreCase("days")) {
                totalDose = patientMedicineDTO.getDose() * patientMedicineDTO.getDoseDuration() * 7;
                totalDoseDurated = patientMedicineDTO.getDoseDuration() * 7;

            }
            if (patientMedicine.getDoseFrequency().equalsIgnoreCase("monthly") && patientMedicine.getDoseDurationList().equalsIgnoreCase("days")) {
                totalDose = patientMedicineDTO.getDose() * patientMedicineDTO.getDoseDuration() * 30;
                totalDoseDurated = patientMedicineDTO.getDoseDuration() * 30;
            }
            if (patientMedicine.getDoseFrequency().equalsIgnoreCase("daily") && patientMedicine.getDoseDurationList().equalsIgnoreCase("days")) {
                totalDose = patientMedicineDTO.getDose() * patientMedicineDTO.getDoseDuration();
                totalDoseDurated = patientMedicineDTO.getDoseDuration();
            }
            // Days already used are kept when the course length changes. Example: old total 30
            // days with 20 left means 10 used, so a new total of 14 leaves 4.
            patientMedicine.setLeftDosesDaysCouns(totalDoseDurated - (patientMedicine.getTotalDuration() - patientMedicine.getLeftDosesDaysCouns()));
            patientMedicine.setTotalDoses(totalDose);
          // The taken count is kept while the total changes. A totalDose of 0, when no branch
          // matched, makes the integer division throw ArithmeticException.
          compliance=(int) patientMedicine.getCountOfDose();
          compliance=compliance*100/totalDose;
          patientMedicine.setDoseCompliance( String.valueOf(compliance) + " %");
          // Remaining doses are the new total minus doses already taken: 28 total with 5 taken
          // leaves 23.
          patientMedicine.setLeftDosesCount(totalDose - (int) patientMedicine.getCountOfDose());
         patientMedicine.setTotalDuration(totalDoseDurated);
        }
        // The live record is saved before the snapshot is loaded, so a missing snapshot, which
        // throws NullPointerException below, leaves the live changes stored.
        patientMedicineRepository.addmedicine(patientMedicine);
        // The snapshot is found with the same id as the live medicine and receives the same field
        // patches.
        RenewMedicine  renewMedicine = patientMedicineRepository.getMedicineFromRenew(id);
        if (patientMedicineDTO.getDescription()!=null){
            renewMedicine.setDescription(patientMedicineDTO.getDescription());
        }
        if (patientMedicineDTO.getDose()!=0){
            renewMedicine.setDose(patientMedicineDTO.getDose());
        }
        if (patientMedicineDTO.getMedicineImage()!=null){
            renewMedicine.setMedicineImage(patientMedicineDTO.getMedicineImage());
        }
        if (patientMedicineDTO.getMedicineName()!=null){
            renewMedicine.setMedicineName(patientMedicineDTO.getMedicineName());
        }
        if (patientMedicineDTO.getDoctorName()!=null){
            renewMedicine.setDoctorName(patientMedicineDTO.getDoctorName());
        }
        if (patientMedicineDTO.getDoseFrequency()!=null){
            renewMedicine.setDoseFrequency(patientMedicineDTO.getDoseFrequency());
        }
        if (patientMedicineDTO.getDoseDuration()!=0){
            renewMedicine.setDoseDuration(patientMedicineDTO.getDoseDuration());
        }
        if (patientMedicineDTO.getDoseRoute()!=null){
            renewMedicine.setDoseRoute(patientMedicineDTO.getDoseRoute());
        }
        if (patientMedicineDTO.getDoseForm()!= null){
            renewMedicine.setDoseForm(patientMedicineDTO.getDoseForm());
        }
        if (patientMedicineDTO.getSpecialInstructions()!=null){
            renewMedicine.setSpecialInstructions(patientMedicineDTO.getSpecialInstructions());
        }
        if (patientMedicineDTO.getRenewalDate()!=null){
            renewMedicine.setRenewalDate(patientMedicineDTO.getRenewalDate());
        }
        if (patientMedicineDTO.getDoseTimeList()!=null){
            List<DoseTime> doseTimeList=new ArrayList<DoseTime>();
            for (String result : patientMedicineDTO.getDoseTimeList()) {
                DoseTime doseTime=new DoseTime();
                doseTime.setPatientMedicineTimes(patientMedicine);
                doseTime.setDoseTime(result);
                doseTimeList.add(doseTime);
            }

            renewMedicine.setDoseTimeList(doseTimeList);
        }
        if (patientMedicineDTO.getSpecialInstructions()!=null){
            renewMedicine.setSpecialInstructions(patientMedicineDTO.getSpecialInstructions());
        }
        if (patientMedicineDTO.getRenewalDate()!=null){
            renewMedicine.setRenewalDate(patientMedicineDTO.getRenewalDate());
        }
        if (patientMedicineDTO.getDoseTimeList()!=null){
            List<DoseTime> doseTimeList=new ArrayList<DoseTime>();
            for (String result : patientMedicineDTO.getDoseTimeList()) {
                DoseTime doseTime=new DoseTime();
                doseTime.setPatientMedicineTimes(patientMedicine);
                doseTime.setDoseTime(result);
                doseTimeList.add(doseTime);
            }

            renewMedicine.setDoseTimeList(doseTimeList);
        }
        if (patientMedicineDTO.getDoseDurationList()!=null){
            renewMedicine.setDoseDurationList(patientMedicineDTO.getDoseDurationList());
        }
        // The snapshot gets the new totals with counters reset to full, since it describes an
        // untaken course, but takes the live record's compliance figure.
        if (patientMedicineDTO.getDose()!=0 && patientMedicineDTO.getDoseDuration()!=0) {
            renewMedicine.setLeftDosesCount(totalDose);
            renewMedicine.setTotalDoses(totalDose);
            renewMedicine.setTotalDuration(totalDoseDurated);
            renewMedicine.setDoseCompliance(String.valueOf(compliance)  + " %");
            renewMedicine.setLeftDosesDaysCouns(totalDoseDurated);
        }
        // The snapshot is saved on every call, even when nothing in it changed.
        patientMedicineRepository.addmedicineRenew(renewMedicine);
    }

    /**
     * Returns every saved-medicine entry, with no filter on the user.
     */
    @Override
    public List<SavedMidicines> getMedicinListSaved() {
        return patientMedicineRepository.savedMidicenes();
    }

    @Override
    public List<SavedMidicines> getMedicinListSavedByname(String name) {
        return patientMedicineRepository.savedMidicenesByName(name);
    }

    /**
     * Stores a lab report for the caller, dated today, with one Reports row for each byte array in
     * the DTO.
     */
    @Override
    public void addLabReport(LabReportsDTO labReportsDTO) {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        User user= userRepository.findByemailAddress(authentication.getName()).get();
        LabReports labReports=new LabReports();
        List<Reports> reports=new ArrayList<>();
        labReports.setLabType(labReportsDTO.getLabType());
        labReports.setUserReport(user);
        labReports.setDate(LocalDate.now());
       // The report header is saved first so each image row can point at its generated id.
       LabReports savedLabReports= patientMedicineRepository.addReport(labReports);
        // An empty list skips the loop but the header is still saved again below with an empty
        // reports list. A null list throws NullPointerException after the header is already saved.
        if (!labReportsDTO.getReport().isEmpty() ){
        for (byte[] result : labReportsDTO.getReport()) {
            Reports report=new Reports();
            report.setImgs(result);
            report.setUserId(user.getId());
            report.setLabReports(savedLabReports);

        reports.add(report);}
        }
       // The header is reloaded by id and saved again with the image list attached.
       LabReports storedLabReports= patientMedicineRepository.getReportsByID(savedLabReports.getId());
        storedLabReports.setReports(reports);
        patientMedicineRepository.addReport(storedLabReports);
    }

    /**
     * Deletes a lab report header by id after an ownership check.
     */
    @Override
    public void deleteReport(int reportId) {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        User user= userRepository.getUserByEmail(authentication.getName());
        LabReports labReports = patientMedicineRepository.getReportsByID(reportId);
        // A report owned by another user gives HTTP 403. When no report is found the check is
        // skipped and the delete still runs.
        if (labReports != null && labReports.getUserReport().getId() != user.getId()) {
            throw new ResponseStatusException(HttpStatus.FORBIDDEN, "this report is not yours");
        }
        patientMedicineRepository.deleteLabReport(reportId);
    }

    /**
     * Filters the caller's lab reports. Exactly one of three filter shapes applies, and any other
     * shape returns an empty list.
     */
    @Override
    public List<LabReports> filterLabs(LabReportsDTO labReportsDTO) {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        User user= userRepository.getUserByEmail(authentication.getName());
        List<LabReports> labReports=new ArrayList<>();

        // Lab type alone: both dates must be null. Only one date given matches none of the
        // branches.
        if (labReportsDTO.getLabType()!=null && labReportsDTO.getDateFrom()==null && labReportsDTO.getDateTo()==null){
            labReports.addAll(patientMedicineRepository.getReportByLabType(labReportsDTO.getLabType(),user.getId()));
        }
        // Date range alone: both strings are parsed as ISO dates such as 2020-01-31, and a
        // malformed value throws DateTimeParseException.
        if (labReportsDTO.getDateTo()!=null && labReportsDTO.getDateFrom() !=null && labReportsDTO.getLabType()==null){
            LocalDate localDate=LocalDate.parse(labReportsDTO.getDateTo());
            labReports.addAll(patientMedicineRepository.getByDateFromTo(LocalDate.parse(labReportsDTO.getDateFrom()),localDate,user.getId()));
        }
        // Type and both dates together run one combined query. The three conditions cannot all
        // match at once, so no query runs twice.
        if (labReportsDTO.getDateTo()!=null && labReportsDTO.getDateFrom() !=null && labReportsDTO.getLabType()!=null){
            LocalDate localDate=LocalDate.parse(labReportsDTO.getDateTo());
            labReports.addAll(patientMedicineRepository.getByLAbALL(labReportsDTO.getLabType(),LocalDate.parse(labReportsDTO.getDateFrom()),localDate,user.getId()));
        }
        return labReports;
    }

    @Override
    public List<ServiceProviders> getServiceProviders() {
        return patientMedicineRepository.getServiceProviders();
    }

    /**
     * Searches providers by name, by type, or by both. The branches are mutually exclusive, and an
     * empty list comes back when both fields are null.
     */
    @Override
    public List<ServiceProviders> searchForProvider(ServiceProviderDTO serviceProviderDTO) {
        List<ServiceProviders> list=new ArrayList<>();
        // Both fields given runs a single combined query, not two separate ones.
        if (serviceProviderDTO.getProviderName()!=null && serviceProviderDTO.getProviderType()!=null) {
            list.addAll(patientMedicineRepository.getServiceProvidersByTypeAndName(
                    serviceProviderDTO.getProviderType(), serviceProviderDTO.getProviderName()));
        }
        if (serviceProviderDTO.getProviderName()!=null && serviceProviderDTO.getProviderType()==null){
            list.addAll(patientMedicineRepository.getServiceProvidersByName(serviceProviderDTO.getProviderName()));
        }
        if (serviceProviderDTO.getProviderType()!=null && serviceProviderDTO.getProviderName()==null){
            list.addAll(patientMedicineRepository.getServiceProvidersByType(serviceProviderDTO.getProviderType()));
        }

        return list;
    }

    /**
     * Delegates directly to the repository's type lookup with the raw type string.
     */
    @Override
    public List<ServiceProviders> getServiceProvidersByType(String type) {
        return patientMedicineRepository.getServiceProviderByType(type);
    }

    /**
     * Loads the provider profile for the given id. The same lookup serves reviews, appointments
     * and home visits below.
     */
    @Override
    public ServiceProfile getDoctorProfile(int doctorId) {
        return patientMedicineRepository.getDoctorProfile(doctorId);
    }

    @Override
    public List<LabReports> getReportsByUserId() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        User user= userRepository.getUserByEmail(authentication.getName());
      return   patientMedicineRepository.getReportsByUSerID(user.getId());
    }

    /**
     * Saves a review linked only to the provider profile. The reviewing user is not recorded.
     */
    @Override
    public void addReviews(int doctorId, String review) {
        Reviews reviews=new Reviews();
      ServiceProfile serviceProfile=  patientMedicineRepository.getDoctorProfile(doctorId);
      reviews.setReview(review);
      reviews.setDoctorReviews(serviceProfile);
      patientMedicineRepository.addReview(reviews);
    }

    @Override
    public ServiceProfile getProvidersReviews(int doctorId) {
       return patientMedicineRepository.getDoctorProfile(doctorId);
    }

    /**
     * Stores an appointment with day, time and cost from the booking and returns the profile
     * loaded before the save.
     */
    @Override
    public ServiceProfile bookAppointment(int doctorId, Booking book) {
        ServiceProfile serviceProfile = patientMedicineRepository.getDoctorProfile(doctorId);
        Appointments appointments=new Appointments();
        appointments.setServiceAppointment(serviceProfile);
        appointments.setAppointmentDay(book.getDay());
        appointments.setAppointmentTime(book.getTime());
        appointments.setCost(book.getCost());
        patientMedicineRepository.addAppointment(appointments);
        return serviceProfile;
    }

    /**
     * Stores a home visit with day, region, city, time, profession and cost, linked to the
     * provider profile.
     */
    @Override
    public ServiceProfile bookHomeVisit(int doctorId, Booking book) {
        ServiceProfile serviceProfile = patientMedicineRepository.getDoctorProfile(doctorId);
        BookVisit bookVisit = new BookVisit();
        bookVisit.setVisitDay(book.getDay());
        bookVisit.setVisitRegion(book.getRegion());
        bookVisit.setVisitCity(book.getCity());
        bookVisit.setVisitTime(book.getTime());
        bookVisit.setProfission(book.getProfission());
        bookVisit.setVisitCost(book.getCost());
        bookVisit.setServiceVisit(serviceProfile);
        patientMedicineRepository.addVisit(bookVisit);
        return serviceProfile;
    }

    /**
     * Collects providers of one service type matching any of the given filters. Each supplied
     * filter runs its own query, and the results are appended, not intersected, so a provider
     * matching two filters appears twice.
     */
    @Override
    public List<ServiceProviders> FilterServiceProvider(String serviceType, ServiceFilterDTO serviceFilterDTO) {
       // Stays empty when the service type is none of the six names below or when no filter is
       // set.
       List<ServiceProviders> serviceProviders=new ArrayList<>();
       // Type names are compared ignoring case, and the original string is passed to the queries
       // unchanged.
       if (serviceType.equalsIgnoreCase("nurse")){
           if (serviceFilterDTO.getCity()!=null){
               serviceProviders.addAll(patientMedicineRepository.getServiceNurseBYcity(serviceType,serviceFilterDTO.getCity()));
           }
           if (serviceFilterDTO.getCountry()!=null){
               serviceProviders.addAll(patientMedicineRepository.getServiceNurseBYCountry(serviceType,serviceFilterDTO.getCountry()));
           }
           if (serviceFilterDTO.getCost()!=null && serviceFilterDTO.getCostTo()!=null){
               serviceProviders.addAll(patientMedicineRepository.getServiceNurseBYCost(serviceType,serviceFilterDTO.getCost(),serviceFilterDTO.getCostTo()));
           }
           if (serviceFilterDTO.getNurseName()!=null){
               serviceProviders.addAll(patientMedicineRepository.getServiceNurseBYNurseName(serviceType,serviceFilterDTO.getNurseName()));
           }
           // A rate of 0 means "no rate filter". The cost range needs both bounds or it is
           // skipped.
           if (serviceFilterDTO.getRate()!=0){
               serviceProviders.addAll(patientMedicineRepository.getServiceNurseBYRate(serviceType,serviceFilterDTO.getRate()));
           }

       }
        // Same filters as for nurses, except that the name filter uses the doctor name.
        if (serviceType.equalsIgnoreCase("doctor")){
            if (serviceFilterDTO.getCity()!=null){
                serviceProviders.addAll(patientMedicineRepository.getServiceNurseBYcity(serviceType,serviceFilterDTO.getCity()));
            }
            if (serviceFilterDTO.getCountry()!=null){
                serviceProviders.addAll(patientMedicineRepository.getServiceNurseBYCountry(serviceType,serviceFilterDTO.getCountry()));
            }
            if (serviceFilterDTO.getCost()!=null && serviceFilterDTO.getCostTo()!=null){
                serviceProviders.addAll(patientMedicineRepository.getServiceNurseBYCost(serviceType,serviceFilterDTO.getCost(),serviceFilterDTO.getCostTo()));
            }
            if (serviceFilterDTO.getDoctorName()!=null){
                serviceProviders.addAll(patientMedicineRepository.getServiceBYDoctorName(serviceType,serviceFilterDTO.getDoctorName()));
            }
            if (serviceFilterDTO.getRate()!=0){
                serviceProviders.addAll(patientMedicineRepository.getServiceNurseBYRate(serviceType,serviceFilterDTO.getRate()));
            }

        }
        // Rehab, hospital, labs and imaging-center types have no name filter, only city, country,
        // cost range and rate.
        if (serviceType.equalsIgnoreCase("rehab")){
            if (serviceFilterDTO.getCity()!=null){
                serviceProviders.addAll(patientMedicineRepository.getServiceNurseBYcity(serviceType,serviceFilterDTO.getCity()));
            }
            if (serviceFilterDTO.getCountry()!=null){
                serviceProviders.addAll(patientMedicineRepository.getServiceNurseBYCountry(serviceType,serviceFilterDTO.getCountry()));
            }
            if (serviceFilterDTO.getCost()!=null && serviceFilterDTO.getCostTo()!=null){
                serviceProviders.addAll(patientMedicineRepository.getServiceNurseBYCost(serviceType,serviceFilterDTO.getCost(),serviceFilterDTO.getCostTo()));
            }
            if (serviceFilterDTO.getRate()!=0){
                serviceProviders.addAll(patientMedicineRepository.getServiceNurseBYRate(serviceType,serviceFilterDTO.getRate()));
            }

        }
        if (serviceType.equalsIgnoreCase("hospital")){
            if (serviceFilterDTO.getCity()!=null){
                serviceProviders.addAll(patientMedicineRepository.getServiceNurseBYcity(serviceType,serviceFilterDTO.getCity()));
            }
            if (serviceFilterDTO.getCountry()!=null){
                serviceProviders.addAll(patientMedicineRepository.getServiceNurseBYCountry(serviceType,serviceFilterDTO.getCountry()));
            }
            if (serviceFilterDTO.getCost()!=null && serviceFilterDTO.getCostTo()!=null){
                serviceProviders.addAll(patientMedicineRepository.getServiceNurseBYCost(serviceType,serviceFilterDTO.getCost(),serviceFilterDTO.getCostTo()));
            }
            if (serviceFilterDTO.getRate()!=0){
                serviceProviders.addAll(patientMedicineRepository.getServiceNurseBYRate(serviceType,serviceFilterDTO.getRate()));
            }

        }
        if (serviceType.equalsIgnoreCase("labs")){
            if (serviceFilterDTO.getCity()!=null){
                serviceProviders.addAll(patientMedicineRepository.getServiceNurseBYcity(serviceType,serviceFilterDTO.getCity()));
            }
            if (serviceFilterDTO.getCountry()!=null){
                serviceProviders.addAll(patientMedicineRepository.getServiceNurseBYCountry(serviceType,serviceFilterDTO.getCountry()));
            }
            if (serviceFilterDTO.getCost()!=null && serviceFilterDTO.getCostTo()!=null){
                serviceProviders.addAll(patientMedicineRepository.getServiceNurseBYCost(serviceType,serviceFilterDTO.getCost(),serviceFilterDTO.getCostTo()));
            }
            if (serviceFilterDTO.getRate()!=0){
                serviceProviders.addAll(patientMedicineRepository.getServiceNurseBYRate(serviceType,serviceFilterDTO.getRate()));
            }

        }
        if (serviceType.equalsIgnoreCase("imagingCenter")){
            if (serviceFilterDTO.getCity()!=null){
                serviceProviders.addAll(patientMedicineRepository.getServiceNurseBYcity(serviceType,serviceFilterDTO.getCity()));
            }
            if (serviceFilterDTO.getCountry()!=null){
                serviceProviders.addAll(patientMedicineRepository.getServiceNurseBYCountry(serviceType,serviceFilterDTO.getCountry()));
            }
            if (serviceFilterDTO.getCost()!=null && serviceFilterDTO.getCostTo()!=null){
                serviceProviders.addAll(patientMedicineRepository.getServiceNurseBYCost(serviceType,serviceFilterDTO.getCost(),serviceFilterDTO.getCostTo()));
            }
            if (serviceFilterDTO.getRate()!=0){
                serviceProviders.addAll(patientMedicineRepository.getServiceNurseBYRate(serviceType,serviceFilterDTO.getRate()));
            }

        }

        // The combined list may hold the same provider more than once and is in the order the
        // filters ran.
        return serviceProviders;
    }
}
