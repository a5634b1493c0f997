// Stand-in for the Facebook SDK's AccessToken (com.facebook.AccessToken): here it carries the
// signed-in account itself (from the login result), which GraphRequest.newMeRequest answers from.
package com.facebook;

public final class AccessToken {

    final String id;
    final String name;
    final String email;
    final String gender;

    AccessToken(String id, String name, String email, String gender) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.gender = gender;
    }
}
