/*
 * Holds one video row: name, id, file path, date, sync status and job id. The setters only assign
 * fields, and date and jobId have no getter in this class. id is package-visible and is read
 * directly by VideoListItemClickListener.
 */
package com.jalvilin;

public final class VideoEntry {

    private String name;
    String id;
    /**
     * Starts as an empty string, while the other fields stay null until set.
     */
    String path = "";
    private String date;

    public final String getName() {
        return name;
    }
    /**
     * Read through getSyncStatus() and written by setStatus().
     */
    private String status;
    private String jobId;

    public final String getSyncStatus() {
        return status;
    }

    public final void setId(String id) {
        try {
            this.id = id;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setPath(String path) {
        try {
            this.path = path;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setName(String name) {
        try {
            this.name = name;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setDate(String date1) {
        try {
            this.date = date1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setJobId(String jobId) {
        try {
            this.jobId = jobId;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setStatus(String syncStatus) {
        try {
            this.status = syncStatus;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
