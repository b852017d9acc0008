/*
 * Serializable base class holding a single public isCheck flag; Member extends it.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

/**
 * 选择javaBean
 */
public class SingleCheck implements Serializable {
    public boolean isCheck;
}
