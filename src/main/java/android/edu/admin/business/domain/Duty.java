package android.edu.admin.business.domain;

import java.io.Serializable;

/**
 * @desc 任务详情
 */

public class Duty implements Serializable {


    /**
     * title : 早间任务
     * name : 老师1
     */

    public String title;
    /**
     * Both fields are plain display text.
     */
    public String name;

}
