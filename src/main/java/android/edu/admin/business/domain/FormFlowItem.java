/*
 * Content entry tagged with an integer type code, carrying a title, text, images and an optional
 * nested FlowDetailGroup.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

public class FormFlowItem implements Serializable{
    public int type;//0 文本框 1 文字选择 2 图片
    public String title;
    public String text;
    public List<Image> images;
    public FlowDetailGroup detailGroup;
}
