/*
 * Holds one class's ID, adviser, names, order, check flag and date range.
 */
package android.edu.admin.business.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Clazz implements Serializable {
    public String clazzID;
    public String clazzAdviser;
    /**
     * Gson reads this from either clazzTinyName or clazzName, and writes it as clazzTinyName.
     */
    @SerializedName(value = "clazzTinyName", alternate = "clazzName")
    public String clazzTinyName;
    public String clazzShortName;
    public int seq;
    public boolean isChecked;
    public long startDate;
    public long endDate;
}
