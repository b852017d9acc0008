/*
 * Report entry tagged with a type code, holding a title, text, nested content and images.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

public class ReportItem implements Serializable{
    public int type; //0 文本框  1文字选择  2文本信息 3图片
    public String title;
    public String text;
    public List<FormFlowItem> auditContent;
    public List<Image> images;
}
