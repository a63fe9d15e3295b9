/*
 * Shows one row per profile in the list from ProfileManager.INSTANCE.f(), read again on each count
 * and bind, so a null list shows no rows. A row is checked when its id matches VpnState's active
 * profile. Tapping another row stores it as selected, sets connecting or stopping depending on
 * whether a connection is active, and runs onSelectionChanged.
 */
package app.vpn.ui;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.database.ProfileManager;
import com.zennora.analyzer.manager.optimize.databinding.ItemServerBinding;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * VPN 服务器列表适配器
 */
public final class ServerListAdapter extends RecyclerView.Adapter<ServerViewHolder> {

    public Function0<Unit> onSelectionChanged;

    public ServerListAdapter(@NonNull Function0<Unit> listener) {
        super();
        this.onSelectionChanged = listener;
    }

    @SuppressLint("UseCompatTextViewDrawableApis")
    @Override
    public void onBindViewHolder(@NonNull ServerViewHolder holder, int position) {
        List<Profile> p = ProfileManager.INSTANCE.f();
        
        if (p != null) {
            holder.getBinding().tvServer.setText(p.get(position).getName());

            Profile activeProfile = VpnState.INSTANCE.getActiveProfile();
            // Matched by id rather than by reference, so a reloaded profile with the same id still
            // shows as checked.
            boolean isSelected = activeProfile != null && 
                                 activeProfile.getId() == p.get(position).getId();

            holder.getBinding().tvServer.setChecked(isSelected);
            holder.getBinding().iv.setVisibility(isSelected ? View.VISIBLE : View.GONE);

            holder.getBinding().tvServer.setOnClickListener(view -> {
                // isSelected is fixed at bind time, so tapping the row that was active then does
                // nothing.
                if (!isSelected) {
                    VpnState.INSTANCE.setSelectedProfile(p.get(position));

                    // With no active connection the new choice marks connecting; with one active
                    // it marks stopping instead.
                    if (VpnState.INSTANCE.getActiveProfile() == null) {
                        VpnState.INSTANCE.setConnecting(true);
                        VpnState.INSTANCE.setStopping(false);
                    } else {
                        VpnState.INSTANCE.setConnecting(false);
                        VpnState.INSTANCE.setStopping(true);
                    }

                    onSelectionChanged.invoke();
                }
            });
        }
    }

    @NonNull
    @Override
    public ServerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemServerBinding binding = ItemServerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ServerViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        List<Profile> p = ProfileManager.INSTANCE.f();
        return p != null ? p.size() : 0;
    }
}
