/*
 * Identifies one report by ID and name, plus a long createTime.
 */
package android.edu.admin.business.domain.psy;

import java.io.Serializable;

public class ArchiveReport implements Serializable {

    public String reportID;
    public String reportName;
    public long createTime;
}
