/*
 * Serializable pair of a location ID and its name.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class Location implements Serializable{
    public String locationID;
    public String locationName;
}
