package android.edu.admin.business.domain;

import java.io.Serializable;

/**
 * Serializable like its neighbours, so an object that holds one, such as Todo, can be serialized.
 */
public class WarrantyInfo implements Serializable {

    public String title;
    public String details;
    public String name;
    public String typeName;
}
