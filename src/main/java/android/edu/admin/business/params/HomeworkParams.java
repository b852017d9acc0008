/*
 * Wrapper whose single field nests a HomeworkDetailParams under the name homeworkDetail.
 */
package android.edu.admin.business.params;

public class HomeworkParams {
    public HomeworkDetailParams homeworkDetail;
}
