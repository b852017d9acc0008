/*
 * Read counters readCount, totalCount, read and unRead, all held as ints.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class ReadSituation implements Serializable{
    public int readCount;
    public int totalCount;
    public int read;
    public int unRead;
}
