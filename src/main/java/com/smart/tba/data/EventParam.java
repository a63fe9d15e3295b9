/*
 * An ObjectBox entity for one stored event: a payload string, a creation time, a failure counter,
 * an install flag, and the box id that the cursor writes back after each put. The payload string
 * can't be null, because the constructor and its setter both throw NullPointerException on null.
 */
package com.smart.tba.data;

import androidx.annotation.Keep;

import io.objectbox.annotation.Entity;

import kotlin.jvm.internal.Intrinsics;

@Keep
@Entity
public final class EventParam {
    private String paramString;
    private long date;
    /**
     * Stays 0 until the first put. A put with id 0 gets a new id, which the cursor then stores
     * back here.
     */
    private long id;
    private int failCount;
    private boolean isInstall;

    public EventParam() {
        // A no-argument instance has paramString "" rather than null.
        this("");
    }

    public EventParam(String paramString) {
        Intrinsics.checkNotNullParameter(paramString, "paramString");
        this.paramString = paramString;
        // Creation time in epoch milliseconds, taken when the object is built.
        date = System.currentTimeMillis();
    }

    public final long getDate() {
        return this.date;
    }

    public final int getFailCount() {
        return this.failCount;
    }

    public final long getId() {
        return this.id;
    }

    public final String getParamString() {
        return this.paramString;
    }

    public final boolean isInstall() {
        return this.isInstall;
    }

    public final void setDate(long date) {
        this.date = date;
    }

    public final void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setInstall(boolean isInstall) {
        this.isInstall = isInstall;
    }

    public final void setParamString(String paramString) {
        Intrinsics.checkNotNullParameter(paramString, "<set-?>");
        this.paramString = paramString;
    }
}
