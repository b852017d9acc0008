/*
 * Keeps a single Authority value for the whole process behind a singleton. getInstance returns the
 * one AuthSession, which the holder class creates on the first call, and setAuthority,
 * getAuthority and clear write, read and null that shared value.
 */
package com.pridano.edu.admin.auth;

import android.edu.admin.business.domain.Authority;

public class AuthSession {

    private static Authority authority;

    private AuthSession() {
    }

    public void setAuthority(Authority granted) {
        this.authority = granted;
    }

    public Authority getAuthority() {
        return authority;
    }

    public void clear() {
        authority = null;
    }

    public static AuthSession getInstance() {
        return InstanceHolder.instance;
    }

    private static final class InstanceHolder {
        private static final AuthSession instance = new AuthSession();
    }

}
