/*
 * Carries profile, name and number strings from a login reply. The login state is the inherited
 * success flag, so isLogin and isSuccessful always agree.
 */
package com.cyrerio.artium.network.response;

public class LoginResponse extends CommonResponse {

    private String profile;
    private String name;
    private String no;

    public LoginResponse(String pProfile, String pName, String pNo) {
        profile = pProfile;
        name = pName;
        no = pNo;
    }

    public boolean isLogin() {
        return super.isSuccessful();
    }

    public String getProfile() {
        return profile;
    }

    public String getName() {
        return name;
    }

    public String getNo() {
        return no;
    }
}
