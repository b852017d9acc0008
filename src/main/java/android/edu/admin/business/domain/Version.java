/*
 * Carries version fields; forceUpdate stays false unless it is set.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class Version implements Serializable {

    public String directions;
    public String latestVer;
    public String latestVerUrl;
    public boolean forceUpdate;
}
