/*
 * Holds only an id string, which is null until assigned.
 */
package android.edu.admin.business.domain.psy;

import java.io.Serializable;

public class EventAdd implements Serializable {

    public String id;
}
