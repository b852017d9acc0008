/*
 * Holds a class ID and the class name.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class ClazzList implements Serializable {
    public String clazzID;
    public String clazzName;
}
