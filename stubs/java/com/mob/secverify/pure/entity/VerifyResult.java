// Part of the one-tap sign-in stand-in (stubs/): the token a sign-in gives, as JSON for the
// app's server. The stand-in's sign-in always fails, so none is ever made.
package com.mob.secverify.pure.entity;

public class VerifyResult {
    private final String json;

    public VerifyResult(String json) {
        this.json = json;
    }

    public String toJson() {
        return json;
    }
}
