// Stand-in for the Facebook SDK's AccessToken: stands for the account the stand-in login answered
// with (email and name from the system property "facebook.account").
package com.facebook;

public class AccessToken {
    final String email;
    final String name;

    public AccessToken(String email, String name) {
        this.email = email;
        this.name = name;
    }
}
