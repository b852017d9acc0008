/*
 * Flat counterpart of homework detail data: classes and images are plain ID lists and the subject
 * is a single ID string.
 */
package android.edu.admin.business.params;

import java.util.List;

public class LayoutHomeworkParams {

    /**
     * Values are stored exactly as given; nothing is checked or copied.
     */
    public LayoutHomeworkParams(String homeworkID, List<String> clazzIDs, String subjectID, String homeworkContent, List<String> imageIDs) {
        this.homeworkID = homeworkID;
        this.clazzIDs = clazzIDs;
        this.subjectID = subjectID;
        this.homeworkContent = homeworkContent;
        this.imageIDs = imageIDs;
    }

    public String homeworkID;
    public List<String> clazzIDs;
    public String subjectID;
    public String homeworkContent;
    public List<String> imageIDs;
}
