/*
 * Option lists with selected year and month indexes; nothing checks that each index lies within
 * the bounds of its list.
 */
package android.edu.admin.business.domain.psy;

import java.io.Serializable;
import java.util.List;

public class ReferConfig implements Serializable {

    public List<ReferStatus> referStatus;
    public List<ReferType> referType;
    public List<ReferYear> years;
    public List<ReferMonth> months;
    public int selectYearIndex;
    public int selectMonthIndex;
}
