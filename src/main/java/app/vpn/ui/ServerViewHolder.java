/*
 * Holds an inflated ItemServerBinding with its root as the item view, so the adapter reaches
 * tvServer and iv directly.
 */
package app.vpn.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennora.analyzer.manager.optimize.databinding.ItemServerBinding;

public final class ServerViewHolder extends RecyclerView.ViewHolder {

    public final ItemServerBinding binding;

    public ServerViewHolder(@NonNull ItemServerBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @NonNull
    public final ItemServerBinding getBinding() {
        return binding;
    }
}
