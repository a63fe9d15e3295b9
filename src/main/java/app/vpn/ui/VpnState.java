/*
 * Keeps process-wide VPN status in static fields reached through INSTANCE, so every caller shares
 * one state. The server list writes the selection and the connecting or stopping flag; connect()
 * makes the selection active and reset() clears the connection, each asking SmartApp to update the
 * IP.
 */
package app.vpn.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.database.ProfileManager;
import com.zennora.analyzer.manager.optimize.base.SmartApp;
import com.zennora.analyzer.manager.optimize.bean.VpnInfo;
import com.zennora.analyzer.manager.optimize.utils.UtilsKt;

import java.util.List;

/**
 * VPN 连接状态
 */
public final class VpnState {

    public static final VpnState INSTANCE = new VpnState();

    public static boolean connecting;
    public static boolean stopping;
    public static Profile activeProfile;
    public static Profile selectedProfile;

    public static boolean started;
    public static boolean connected;

    public final boolean isConnecting() {
        return connecting;
    }

    public final boolean isStopping() {
        return stopping;
    }

    @Nullable
    public final Profile getActiveProfile() {
        return activeProfile;
    }

    /**
     * 未选择时取当前连接的配置或列表中的一项并记住；已选择时优先返回当前连接的配置
     */
    @Nullable
    public final Profile getSelectedProfileOrDefault() {
        // With nothing selected yet, the active profile, or else an item picked from the list, is
        // stored as selected; it stays null if neither exists.
        if (selectedProfile == null) {
            Profile profile = activeProfile;
            if (profile == null) {
                List<Profile> list = ProfileManager.INSTANCE.f();
                profile = list != null ? UtilsKt.pickItem(list) : null;
            }
            selectedProfile = profile;
            return profile;
        }
        // Once a selection exists, the active connection's profile wins over it.
        return activeProfile != null ? activeProfile : selectedProfile;
    }

    public final boolean isConnected() {
        return connected;
    }

    public final boolean isRunning() {
        return started || connected;
    }

    public final void setConnecting(boolean connecting) {
        VpnState.connecting = connecting;
    }

    public final void setStopping(boolean stopping) {
        VpnState.stopping = stopping;
    }

    public final void setSelectedProfile(@Nullable Profile selectedProfile) {
        VpnState.selectedProfile = selectedProfile;
    }

    public final void reset() {
        // selectedProfile and connecting are left as they are, so the last choice survives a
        // disconnect.
        activeProfile = null;
        stopping = false;
        started = false;
        connected = false;
        SmartApp.Companion.updateIp();
    }

    public final void connect() {
        // Sets both started and connected, so isRunning stays true until reset.
        activeProfile = selectedProfile;
        connecting = false;
        started = true;
        connected = true;
        SmartApp.Companion.updateIp();
    }

    public final void loadVpns(@NonNull List<VpnInfo> list) {
        ProfileManager.INSTANCE.a();

        // Only host and name come from each entry; port, cipher and password are the same for
        // every profile.
        for (VpnInfo v : list) {
            Profile p = new Profile();
            p.setPassword("YOUR_SERVER_PASSWORD");
            p.setRemotePort(4201);
            p.setMethod("chacha20-ietf-poly1305");
            p.setHost(v.getHost());
            p.setName(v.getName());
            ProfileManager.INSTANCE.b(p);
        }
    }
}
