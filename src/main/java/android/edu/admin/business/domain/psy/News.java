/*
 * One news item with a read count, a detail link and a top flag that defaults to false.
 */
package android.edu.admin.business.domain.psy;

import java.io.Serializable;

public class News implements Serializable {

    public String id;
    public String title;
    public String cover;
    public int readNum;
    public String detailUrl;
    public long timingTime;
    public boolean top;
}
