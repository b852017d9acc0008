/*
 * Booking data held as four strings: title, type name, name and details.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

/**
 * 预约实体
 * @see Todo#subscription
 */
public class Subscription implements Serializable {
    public String title;
    public String typeName;
    public String name;
    public String details;
}
