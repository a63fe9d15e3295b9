/*
 * Counts down from 3 and, unless the user closes it first, runs the connect callback and dismisses
 * itself. Ticks run on a main-thread Handler: onViewCreated draws the starting value and posts the
 * first tick, and each tick lowers the count, redraws it and reposts. onDismiss removes any
 * pending tick and runs the dismiss callback.
 */
package app.vpn.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zennora.analyzer.manager.optimize.R;
import com.zennora.analyzer.manager.optimize.databinding.DialogVpnBinding;
import com.zennora.analyzer.manager.optimize.utils.UtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A countdown dialog that triggers the VPN connect callback
 */
public final class VpnConnectDialog extends DialogFragment {

    public static final Companion Companion = new Companion();
    public Context mContext;
    public DialogVpnBinding mBinding;

    public Function0<Unit> connectCallback;
    public Function0<Unit> dismissCallback;

    public int countdown;
    public Handler handler;

    public Runnable countdownTask;

    public VpnConnectDialog(@NonNull Function0<Unit> connect, @NonNull Function0<Unit> dismiss) {
        super();
        this.connectCallback = connect;
        this.dismissCallback = dismiss;
        
        this.countdown = 3;
        this.handler = new Handler(Looper.getMainLooper());
        
        this.countdownTask = new Runnable() {
            @Override
            public void run() {
                countdown--;
                
                updateCountdownText();

                // Ticks reaching 2, 1 and 0 repost; the tick that takes the count below 0 connects
                // and closes, about four seconds after the view was created.
                if (countdown >= 0) {
                    handler.postDelayed(this, 1000);
                } else {
                    connectCallback.invoke();
                    dismiss();
                }
            }
        };
    }

    /**
     * The system re-creates a shown dialog with this one, after a rotation or a process restore.
     * The screen's callbacks are gone then, so that dialog closes as it starts.
     */
    public VpnConnectDialog() {
        this(null, null);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the screen-width lookup in onStart.
        this.mContext = context;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = requireDialog();
        Window window = dialog.getWindow();
        // The window is left fully transparent, so only the inflated layout's own background
        // shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        // The binding is only set here, so updateCountdownText must not run before onCreateView.
        mBinding = DialogVpnBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true); // Tap outside to dismiss
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        mBinding.btnSubmit.setOnClickListener(v -> {
            // Connects at once; dismiss then cancels the pending tick through onDismiss.
            connectCallback.invoke();
            dismiss();
        });

        mBinding.btnClose.setOnClickListener(v -> dismiss());
        
        updateCountdownText();

        handler.postDelayed(countdownTask, 1000);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        
        // Removing the task here means a tick queued before any kind of close cannot connect
        // afterwards.
        handler.removeCallbacks(countdownTask);
        // Null only for the no-argument instance.
        if (dismissCallback != null) dismissCallback.invoke();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = requireDialog();
        Window window = dialog.getWindow();
        
        // Two thirds of the screen width, divided first in integers, e.g. 1080 gives 360 * 2 =
        // 720.
        int width = UtilsKt.getScreenWidth(mContext, false) / 3 * 2;
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the no-argument instance has a null connect callback, so this is where it closes.
        if (connectCallback == null) dismissAllowingStateLoss();
    }

    public final void updateCountdownText() {
        mBinding.tvCount.setText(getString(R.string.dialog_v, countdown));
    }

    public static final class Companion {
        @NonNull
        public static VpnConnectDialog create(@NonNull Function0<Unit> connect, @NonNull Function0<Unit> dismiss) {
            return new VpnConnectDialog(connect, dismiss);
        }
    }
}
