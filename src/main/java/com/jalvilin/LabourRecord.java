/*
 * Plain holder of string fields that are set and read through accessors; no field is checked or
 * given a default, so each stays null until its setter runs.
 */
package com.jalvilin;

public final class LabourRecord {
   public String getCreatedOn() {
      return this.createdOn;
   }

   public void setCreatedOn(String createdOn) {
      this.createdOn = createdOn;
   }

   /**
    * Kept as a string, so no date format is enforced here.
    */
   private String createdOn;

   private String fileSeq;

   private String status;

   private String title;

   private String notes;

   private String description;

   private String jobNumber;

   private String owner;

   public String getStatus() {
      return this.status;
   }

   public void setStatus(String status) {
      this.status = status;
   }

   public String getFileSeq() {
      return this.fileSeq;
   }

   public void setFileSeq(String fileSeq) {
      this.fileSeq = fileSeq;
   }

   public String getNotes() {
      return this.notes;
   }

   public void setNotes(String notes) {
      this.notes = notes;
   }

   public String getTitle() {
      return this.title;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public String getDescription() {
      return this.description;
   }

   public void setDescription(String description) {
      this.description = description;
   }

   public String getJobNumber() {
      return this.jobNumber;
   }

   /**
    * The parameter is named jobId, but the value is stored and read back as jobNumber.
    */
   public void setJobNumber(String jobId) {
      this.jobNumber = jobId;
   }

   public void setOwner(String owner) {
      this.owner = owner;
   }
}
