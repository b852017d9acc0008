/*
 * Serializable holder for a user's name, ID and token, all public fields.
 */
package android.edu.admin.sso.domain;

import java.io.Serializable;

/**
 * @description 返回用户
 */

public class User implements Serializable {

    public String userName;
    public String userID;
    public String token;

}
