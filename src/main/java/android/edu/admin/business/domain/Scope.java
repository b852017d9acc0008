/*
 * Serializable pair of a value string and a name string.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class Scope implements Serializable {
    public String value;
    public String name;
}
