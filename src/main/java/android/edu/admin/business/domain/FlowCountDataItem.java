/*
 * Serializable pair of a data title and its value, both strings.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class FlowCountDataItem implements Serializable{
    public String dataTitle;
    public String dataValue;
}
