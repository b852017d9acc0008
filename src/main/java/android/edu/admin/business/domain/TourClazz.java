package android.edu.admin.business.domain;

import java.io.Serializable;

/**
 * Serializable pair of a class ID and a class name.
 */
public class TourClazz implements Serializable{
    public String clazzID;
    public String clazzName;
}
