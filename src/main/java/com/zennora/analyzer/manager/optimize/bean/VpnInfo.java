package com.zennora.analyzer.manager.optimize.bean;

import java.util.UUID;

import lc.i_2;

public final class VpnInfo {

    private String uid;

    private String name;

    private String host;

    public VpnInfo() {
        // Each new instance gets a fresh random UUID as uid, and host and name start as empty
        // strings rather than null.
        String uuid = UUID.randomUUID().toString();
        i_2.d(uuid, "randomUUID().toString()");

        this.uid = uuid;
        this.host = "";
        this.name = "";
    }

    public final String getHost() {
        return this.host;
    }

    public final String getName() {
        return this.name;
    }

    public final String getUid() {
        return this.uid;
    }

    public final void setHost(String host) {
        i_2.e(host, "<set-?>");
        this.host = host;
    }

    public final void setName(String name) {
        i_2.e(name, "<set-?>");
        this.name = name;
    }

    public final void setUid(String uid) {
        i_2.e(uid, "<set-?>");
        this.uid = uid;
    }
}
