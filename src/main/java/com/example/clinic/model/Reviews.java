/*
 * Maps a review text of up to 1024 characters tied to the service_providers row it is about.
 */
package com.example.clinic.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "reviews")
public class Reviews {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  int id;
  @Column(name = "review", length = 1024)
  String review;
  /**
   * Owning side of ServiceProfile.reviews: doctor_id is written from this field, so a review added
   * only to that list stores no link. The column is not nullable and the field is kept out of
   * JSON.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "doctor_id", nullable = false)
  @JsonIgnore
  ServiceProfile doctorReviews;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getReview() {
    return review;
  }

  public void setReview(String review) {
    this.review = review;
  }

  public ServiceProfile getDoctorReviews() {
    return doctorReviews;
  }

  public void setDoctorReviews(ServiceProfile doctorReviews) {
    this.doctorReviews = doctorReviews;
  }
}
