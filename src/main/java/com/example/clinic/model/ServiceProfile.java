/*
 * Maps service_providers rows with name, type, city, country, a double cost and an int rate, plus
 * the reviews that point at each row. ServiceProviders maps the same table without the reviews
 * list, so both classes read and write the same rows. The list is the inverse side of
 * Reviews.doctorReviews and has no cascade, so saving or removing a profile does not save or
 * remove its reviews.
 */
package com.example.clinic.model;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "service_providers")
public class ServiceProfile {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  int id;
  @Column(name = "name")
  String name;
  @Column(name = "type")
  String type;
  @Column(name = "city")
  String city;
  @Column(name = "country")
  String country;
  @Column(name = "cost")
  double cost;
  @Column(name = "rate")
  int rate;
  /**
   * Loaded lazily on first access, which needs an open persistence context.
   */
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "doctorReviews")
  List<Reviews> reviews;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getCity() {
    return city;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public String getCountry() {
    return country;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  public double getCost() {
    return cost;
  }

  public void setCost(double cost) {
    this.cost = cost;
  }

  public int getRate() {
    return rate;
  }

  public void setRate(int rate) {
    this.rate = rate;
  }

  public List<Reviews> getReviews() {
    return reviews;
  }

  public void setReviews(List<Reviews> reviews) {
    this.reviews = reviews;
  }
}
