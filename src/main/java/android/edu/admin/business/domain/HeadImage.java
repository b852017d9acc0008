/*
 * Serializable wrapper around a single head image string.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class HeadImage implements Serializable{
    public String headImage;
}
