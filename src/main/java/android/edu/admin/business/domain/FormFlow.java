/*
 * List-row data for a form flow: type name, teacher name, time, flow ID and form-type ID.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class FormFlow implements Serializable{
    public String typeName;
    public String teacherName;
    public long time;
    public String flowID;
    public String tpdoID;   //表单类型ID，此ID根据侧边栏的表单列表接口中下方列表获取
}
