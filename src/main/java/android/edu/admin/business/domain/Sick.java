package android.edu.admin.business.domain;

import java.io.Serializable;

/**
 * One health item. sickType defaults to 0.
 */
public class Sick implements Serializable{
    public int sickType =0;//0 疾病 1体征 2过敏 3饮食  4药物 5其它
    public String sickName;
}
