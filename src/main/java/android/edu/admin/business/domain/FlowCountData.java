/*
 * Titled list of FlowCountDataItem title/value pairs, serializable.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

public class FlowCountData implements Serializable{
    public String title;
    public List<FlowCountDataItem> datas;
}
