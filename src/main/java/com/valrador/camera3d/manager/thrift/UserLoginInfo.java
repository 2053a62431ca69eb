/*
 * Holds one user's login record in private fields behind accessors that store and return values as
 * given, with no checks, so null and empty strings pass through unchanged.
 */
package com.valrador.camera3d.manager.thrift;

/** The login record that the launcher's provider holds. */
public class UserLoginInfo {
    /**
     * userId is a primitive int, so a record whose id was never set reports 0 rather than null.
     */
    private int userId;
    private String token;
    private String superProjectId;
    private String clientId;
    private String mobile;
    private String cloudToken;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSuperProjectId() {
        return superProjectId;
    }

    public void setSuperProjectId(String superProjectId) {
        this.superProjectId = superProjectId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCloudToken() {
        return cloudToken;
    }
}
