package android.edu.admin.business.domain;

/**
 * Unlike the other domain classes here, this one is not Serializable.
 */
public class Behavior {
    public String typeName;
    public String doings;
    public String score;
}
