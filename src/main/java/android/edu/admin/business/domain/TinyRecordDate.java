/*
 * Serializable wrapper holding one day as a long value.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class TinyRecordDate implements Serializable{
    public long day;
}
