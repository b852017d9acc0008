package android.im.repository.domain;

import com.b.a.a.c_2;

/**
 * 头像类型
 */
public enum HeadImgType {
    /**
     * Each constant's annotation string is its value in decimal, so new entries should keep both
     * in step.
     */
    @c_2(ag = "0")
    FATHER(0, "爸爸"),
    @c_2(ag = "1")
    MOTHER(1, "妈妈"),
    @c_2(ag = "2")
    GRANDFATHER(2, "爷爷"),
    @c_2(ag = "3")
    GRANDMOTHER(3, "奶奶"),
    @c_2(ag = "4")
    AUNT(4, "姑姑"),
    @c_2(ag = "5")
    UNCLE(5, "叔叔"),
    @c_2(ag = "6")
    MALE(6, "男"),
    @c_2(ag = "7")
    FEMALE(7, "女"),
    @c_2(ag = "8")
    MATERNAL_GRANDFATHER(8, "外公"),
    @c_2(ag = "9")
    MATERNAL_GRANDMOTHER(9, "外婆"),
    @c_2(ag = "10")
    AUNTIE(10, "阿姨"),
    @c_2(ag = "11")
    UNCLE_M(11, "舅舅");


    /**
     * The value is set explicitly, so reordering constants changes ordinal() but not getValue().
     */
    private final int value;
    private final String alias;

    HeadImgType(int value, String alias) {
        this.value = value;
        this.alias = alias;
    }

    public int getValue() {
        return value;
    }

    public String getAlias() {
        return alias;
    }
}
