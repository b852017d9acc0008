/*
 * Class tour entry with a class ID, a time and three text fields: safe, discipline and question.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class Tour implements Serializable {
    public String clazzID;
    public long time;
    public String safe;
    public String discipline;
    public String question;

    /**
     * Assigns all five fields exactly as given, with no validation or copying.
     */
    public Tour(String clazzID, long time, String safe, String discipline, String question) {
        this.clazzID = clazzID;
        this.time = time;
        this.safe = safe;
        this.discipline = discipline;
        this.question = question;
    }
}
