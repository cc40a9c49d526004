// Part of the one-tap sign-in stand-in (stubs/): the masked number a pre-check finds. The
// stand-in's pre-check always fails, so none is ever made.
package com.mob.secverify.pure.entity;

public class PreVerifyResult {
    private final String securityPhone;

    public PreVerifyResult(String securityPhone) {
        this.securityPhone = securityPhone;
    }

    public String getSecurityPhone() {
        return securityPhone;
    }
}
