/*
 * A mutable record of one VPN entry with a uid, a name and a host. Each instance starts with a
 * fresh random UUID string as its uid and with an empty name and host. Every setter throws
 * NullPointerException on null.
 */
package com.zennora.analyzer.manager.optimize.bean;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

public final class VpnInfo {

    private String uid;

    private String name;

    private String host;

    public VpnInfo() {
        // Each instance gets a new uid, which setUid can replace.
        this.uid = UUID.randomUUID().toString();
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
        Intrinsics.checkNotNullParameter(host, "<set-?>");
        this.host = host;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setUid(String uid) {
        Intrinsics.checkNotNullParameter(uid, "<set-?>");
        this.uid = uid;
    }
}
