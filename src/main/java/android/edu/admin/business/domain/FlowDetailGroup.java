/*
 * Groups one FlowCountData summary with a list of detail items.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

public class FlowDetailGroup implements Serializable{
    public FlowCountData countData;
    public List<FlowDetailGroupItem> details;
}
