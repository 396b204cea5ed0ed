/*
 * Maps saved_medicines rows, each a generated id and a medicine name, with no link to a user or
 * any other table.
 */
package com.example.clinic.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "saved_medicines")
public class SavedMidicines {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  int id;
  /**
   * Plain text column with JPA's default length of 255 when the schema is generated from this
   * mapping.
   */
  @Column(name = "medicine_name")
  String medicineName;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getMedicineName() {
    return medicineName;
  }

  public void setMedicineName(String medicineName) {
    this.medicineName = medicineName;
  }
}
