/*
 * A message string with a creation time and a URL.
 */
package android.edu.admin.business.domain.psy;

import java.io.Serializable;

public class TopMsg implements Serializable {

    public String msg;
    public long createTime;
    public String url;
}
