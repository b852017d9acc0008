/*
 * Student profile with an ID, name, two image strings, class names, gender and age, guardian name,
 * seat number, and an isChecked selection flag.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class Student implements Serializable{
    public String studentID;
    public String name;
    public String headImage;
    public String avatar;
    public String clazzName;
    public String clazzTinyName;
    public int gender;//0 女 1 男 2 未知
    public int age;
    public String guardianName;
    public String seatNo; // 学号

    public boolean isChecked; // 学生是否被选中
}
