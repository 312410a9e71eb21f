/*
 * Holds five strings: ak, sk, token, an endpoint and a bucket. All are stored and returned as
 * given with no checks, and each stays null until set, so a partly filled bean is possible.
 */
package com.fenrofen.sdk.bean;

/**
 * Temporary storage credentials.
 */
public class StsBean {
    /**
     * toString is not overridden, so the values are never masked or formatted by this class.
     */
    private String ak;
    private String sk;
    private String token;
    private String endpoint;
    private String bucket;

    public String getAk() {
        return ak;
    }

    public void setAk(String ak) {
        this.ak = ak;
    }

    public String getSk() {
        return sk;
    }

    public void setSk(String sk) {
        this.sk = sk;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }
}
