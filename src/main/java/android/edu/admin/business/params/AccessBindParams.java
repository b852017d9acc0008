/*
 * Request parameters pairing a classroom ID with a lock code, both set by the constructor; not
 * Serializable.
 */
package android.edu.admin.business.params;

public class AccessBindParams {

    public AccessBindParams(String clazzroomID, String lockCode) {
        this.clazzroomID = clazzroomID;
        this.lockCode = lockCode;
    }

    public String clazzroomID;
    public String lockCode;
}
