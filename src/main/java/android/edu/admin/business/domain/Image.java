/*
 * Image reference holding a key string and a URL string.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class Image implements Serializable{
    public String imageKey;
    public String imageUrl;
}
