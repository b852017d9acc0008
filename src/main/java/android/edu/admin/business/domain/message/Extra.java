/*
 * Wraps a single TinyAttendance so that Message.ext can carry it.
 */
package android.edu.admin.business.domain.message;

import android.edu.admin.business.domain.TinyAttendance;

import java.io.Serializable;

public class Extra implements Serializable {

    public TinyAttendance attendance;
}
