/*
 * Enumerates avatar kinds, each pairing a numeric code with a Chinese display label. The Gson
 * @SerializedName on every constant makes JSON carry the code as a string, so "4" reads as AUNT
 * and AUNT writes as "4".
 */
package android.im.repository.domain;

import com.google.gson.annotations.SerializedName;

/**
 * 头像类型
 */
public enum HeadImgType {
    @SerializedName("0")
    FATHER(0, "爸爸"),
    @SerializedName("1")
    MOTHER(1, "妈妈"),
    @SerializedName("2")
    GRANDFATHER(2, "爷爷"),
    @SerializedName("3")
    GRANDMOTHER(3, "奶奶"),
    @SerializedName("4")
    AUNT(4, "姑姑"),
    @SerializedName("5")
    UNCLE(5, "叔叔"),
    @SerializedName("6")
    MALE(6, "男"),
    @SerializedName("7")
    FEMALE(7, "女"),
    @SerializedName("8")
    MATERNAL_GRANDFATHER(8, "外公"),
    @SerializedName("9")
    MATERNAL_GRANDMOTHER(9, "外婆"),
    @SerializedName("10")
    AUNTIE(10, "阿姨"),
    @SerializedName("11")
    UNCLE_M(11, "舅舅");


    /**
     * Holds the same number as the constant's serialized name, for callers that need it as an int.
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
