/*
 * Serializable pair of an integer location type and its name.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class LocationType implements Serializable {
    public int locationType;
    public String typeName;
}
