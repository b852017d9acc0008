package android.edu.admin.business.domain;

/**
 * Not Serializable, unlike its neighbours, so serializing any object that holds one throws
 * NotSerializableException.
 */
public class WarrantyInfo {

    public String title;
    public String details;
    public String name;
    public String typeName;
}
