/*
 * Maps one row of patient_uploaded_files: a named folder of uploads with its date text, linked to
 * image and PDF rows and to the owning row in users. Both lists are the inverse side of their
 * links, so each foreign key lives in the child row and is written from the child's own field.
 * Cascade ALL carries persist, merge and remove from a folder to the children held in these lists.
 */
package com.example.clinic.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "patient_uploaded_files")
public class PatientUploadedFiles {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  int id;
  @Column(name = "folder_name")
  String folderName;
  /**
   * Kept as text; the file queries in OverViewRepositoryImpl parse it with the dd-MM-yyyy pattern,
   * so values in another layout won't sort or fall inside ranges as dates.
   */
  @Column(name = "date")
  String date;
  @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "patientUploadedFiles")
  List<Images> imgs;
  @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "labReports")
  List<PDFS> pdfs;
  /**
   * user_id is not nullable, so setUserFiles must be called before the folder is inserted;
   * JsonIgnore keeps the owner out of JSON output.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "user_id", nullable = false)
  @JsonIgnore
  User userFiles;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getFolderName() {
    return folderName;
  }

  public void setFolderName(String folderName) {
    this.folderName = folderName;
  }

  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public List<Images> getImgs() {
    return imgs;
  }

  public void setImgs(List<Images> imgs) {
    this.imgs = imgs;
  }

  public List<PDFS> getPdfs() {
    return pdfs;
  }

  public void setPdfs(List<PDFS> pdfs) {
    this.pdfs = pdfs;
  }

  public User getUserFiles() {
    return userFiles;
  }

  public void setUserFiles(User userFiles) {
    this.userFiles = userFiles;
  }
}
