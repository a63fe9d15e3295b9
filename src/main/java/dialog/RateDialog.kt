/*
 * Shows the dialog_rate layout with two buttons: rate opens the store details page for this
 * package and then dismisses, close only dismisses. newInstance takes no arguments, so nothing has
 * to be restored when the fragment is re-created.
 */
package dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zennora.analyzer.manager.optimize.R

/**
 * Asks for a rating: rate opens the app's store page, close only dismisses.
 */
class RateDialog : DialogFragment() {

    companion object {
        fun newInstance() = RateDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_rate, container, false)
        view.findViewById<View>(R.id.btn_rate)!!.setOnClickListener {
            val market = Uri.parse("market://details?id=${requireContext().packageName}")
            // runCatching keeps a device with no handler for market: links from crashing on
            // ActivityNotFoundException, and dismiss runs either way.
            runCatching { startActivity(Intent(Intent.ACTION_VIEW, market)) }
            dismiss()
        }
        view.findViewById<View>(R.id.btn_close)!!.setOnClickListener { dismiss() }
        return view
    }
}
