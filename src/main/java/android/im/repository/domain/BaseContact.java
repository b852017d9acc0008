/*
 * Public mutable fields and no logic; the two pinyin fields start null and stay so until the
 * client's sorting fills them.
 */
package android.im.repository.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 联系人(班级老师/家长列表项). namePinyins 与 namePinyinFirstSpell 由客户端排序时填写.
 */
public class BaseContact implements Serializable {
    public String nickName;
    public String phone;
    public String avatar;
    public String url;

    public List<String> namePinyins;
    public String namePinyinFirstSpell;
}
