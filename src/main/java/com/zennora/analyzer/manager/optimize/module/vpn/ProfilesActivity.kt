package com.zennora.analyzer.manager.optimize.module.vpn

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennora.analyzer.manager.optimize.R
import com.zennora.analyzer.manager.optimize.base.BasicActivity
import com.zennora.analyzer.manager.optimize.databinding.ActivityProfilesBinding
import com.zennora.analyzer.manager.optimize.utils.dpToPx
import app.vpn.ui.ServerListAdapter
import ads.AdDeployRepo
import ads.NativeAdManager
import ads.PageFlow

class ProfilesActivity : BasicActivity<ActivityProfilesBinding>() {

    /**
     * The toolbar arrow goes through handleBack so it passes the PAGE_OUT flow like the system
     * back.
     */
    override fun registerBackHandler() {
        super.registerBackHandler()
        binding.toolbar.setNavigationOnClickListener { handleBack() }
    }

    override fun onInitView() {
        super.onInitView()
        initAdapter()
        NativeAdManager.ad("NA_SERVERS").load()
            .show(binding.layoutAd, true) { resumed }
    }

    override fun handleBack() {
        // The screen closes only inside the navigate callback, after PAGE_OUT has run.
        PageFlow.get("PAGE_OUT").navigate(activityContext) {
            super.handleBack()
        }
    }

    /**
     * Rechecked on each resume, not once, so the placeholder follows the deploy state whenever the
     * screen returns.
     */
    override fun onResume() {
        super.onResume()
        val deploy = AdDeployRepo.deploy("NA_SERVERS")
        if (deploy.on() && !deploy.emptyIds()) {
            binding.layoutAd.setBackgroundResource(R.mipmap.ic_placeholder_small)
        } else {
            binding.layoutAd.background = null
        }
    }

    private fun initAdapter() {
        binding.rv.adapter = ServerListAdapter {
            // Choosing a server closes the screen directly, without handleBack, so PAGE_OUT is not
            // passed.
            finish()
        }
        binding.rv.layoutManager = LinearLayoutManager(activityContext)
        binding.rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                // Adds a 15dp gap below every item, the last included.
                outRect.set(0, 0, 0, activityContext.dpToPx(15f))
            }
        })
    }
}
