/*
 * Serializable pair of counts: readCount out of totalCount.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class HomeworkReadSituation implements Serializable{
    public int readCount;
    public int totalCount;
}
