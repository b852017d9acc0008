/*
 * One referral record with a numeric status, a creation time and an attached Image list;
 * ReferDetail embeds it.
 */
package android.edu.admin.business.domain.psy;

import android.edu.admin.business.domain.Image;

import java.io.Serializable;
import java.util.List;

public class PsychoRefer implements Serializable {

    public String typeName;
    public String intro;
    public int status;
    public long createTime;
    public List<Image> images;

}
