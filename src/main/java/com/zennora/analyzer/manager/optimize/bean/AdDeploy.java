/*
 * Provides a read-only view of one placement. NativeAdManager and PageFlow treat a placement as
 * usable only when on() is true and emptyIds() is false.
 */
package com.zennora.analyzer.manager.optimize.bean;

import java.util.List;

/**
 * One placement of the ad-deploy JSON, e.g. {"name": "NA_HOME", "on": true, "ids": ["..."]}.
 * A new instance is off and has no ids.
 */
public final class AdDeploy {

    private String name;

    private boolean on;

    private List<String> ids;

    public final String getName() {
        return this.name;
    }

    public final List<String> getIds() {
        return this.ids;
    }

    public final boolean on() {
        return this.on;
    }

    public final boolean emptyIds() {
        // Covers both a null list, as in a new instance, and an empty one.
        return this.ids == null || this.ids.isEmpty();
    }
}
