package android.edu.admin.business.domain;

import java.io.Serializable;

/**
 * Like the other domain classes here, this one is Serializable.
 */
public class Behavior implements Serializable {
    public String typeName;
    public String doings;
    public String score;
}
