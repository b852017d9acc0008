/*
 * Mutable holder for one gender entry: the gender code that keys GenderCache, plus an avatar
 * resource id, an icon resource id and a display alias.
 */
package com.pridano.edu.admin.attendance;

public class GenderItem {
    /**
     * Defaults to 0, which is also the key GenderCache uses as its fallback.
     */
    private int gender = 0;
    private int genderId;
    private CharSequence alias;
    private int genderIconResId;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setAlias(CharSequence alias) {
        this.alias = alias;
    }

    public int getGenderId() {
        return genderId;
    }

    public void setGenderId(int genderId) {
        this.genderId = genderId;
    }

    public int getGenderIconResId() {
        return genderIconResId;
    }

    public void setGenderIconResId(int genderIconResId) {
        this.genderIconResId = genderIconResId;
    }
}
