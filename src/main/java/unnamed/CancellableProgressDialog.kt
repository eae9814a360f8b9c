/*
 * Shows a non-dismissable progress dialog with a title, a message, percentage and count labels,
 * and a stop button. Progress calls made before onCreateDialog are buffered in maxValue,
 * progressValue and pendingIncrement. Once the bar exists, the same calls write straight to the
 * ProgressBar and refresh the labels. onCreateDialog replays the buffered values after finding the
 * views, so a caller may use newInstance, then the setters, then show.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.ralnobex.MobileTrading.R
import com.ralnobex.components.TSButton

class CancellableProgressDialog : BaseDialogFragment() {


    override fun isDismissable(): Boolean
        {
            return false
        }

    private var progressBar: ProgressBar? = null
    private var percentageView: TextView? = null
    private var amountView: TextView? = null
    /**
     * Buffered maximum, read by maxProgress until the bar exists.
     */
    private var maxValue = 100
    private var progressValue = 0
    /**
     * Sum of increments received before the view exists. For example, incrementProgress(5) twice
     * gives 10, which is applied in one call during onCreateDialog.
     */
    private var pendingIncrement = 0
    fun incrementProgress(amount: Int) {
        if (progressBar != null) {
            progressBar?.incrementProgressBy(amount)
            updateLabels()
        } else {
            pendingIncrement += amount
        }
    }

    fun setMaxProgress(max: Int) {
        if (progressBar != null) {
            progressBar?.max = max
            updateLabels()
        } else {
            maxValue = max
        }
    }

    fun setProgress(progress: Int) {
        if (progressBar != null) {
            progressBar?.progress = progress
            updateLabels()
        } else {
            progressValue = progress
        }
    }

    val maxProgress: Int
        get() {
            return if (progressBar != null) {
                progressBar!!.max 
            } else maxValue
        }

    val progress: Int
        get() {
            return if (progressBar != null) {
                progressBar!!.progress 
            } else progressValue
        }

    /**
     * Reads through the progress and maxProgress getters, so it shows the bar's values once the
     * views exist. For example, progress 37 of max 50 gives 100*37/50 = 74 by integer division,
     * shown as 74% and 37/50.
     */
    private fun updateLabels() {
        val progress: Int = this.progress
        val max: Int = maxProgress
        if (percentageView != null) {
            percentageView!!.text = (100 * progress / max).toString() + "%"
        }
        if (amountView != null) {
            amountView!!.text = "$progress/$max"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var v: View = View.inflate(context, R.layout.fragment_cancellable_progressdialog, null)

        // Sets a default title. When arguments exist, the title is overwritten with the TITLE_KEY
        // value, which is null if that key is absent.
        v.findViewById<TextView>(android.R.id.title)!!.setText(R.string.tsnotice_acknowledgement_title)
        val bundle = arguments
        if (bundle != null) {
            v.findViewById<TextView>(android.R.id.title)!!.text = bundle.getString(TITLE_KEY)
            v.findViewById<TextView>(R.id.progress_message_textview)!!.text = bundle.getString(MESSAGE_KEY)
        }
        progressBar = v.findViewById(R.id.progressbar)
        percentageView = v.findViewById(R.id.progress_percentage)
        amountView = v.findViewById(R.id.progress_amount)

        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder.setView(v)

        v.findViewById<TSButton>(R.id.progress_stop)!!.setOnClickListener(DismissListener)

        // The replay runs after the view fields are assigned, so each call takes the direct-to-bar
        // branch. Buffered values of zero or less are skipped.
        if (pendingIncrement > 0) {
            incrementProgress(pendingIncrement)
        }
        if (maxValue > 0) {
            setMaxProgress(maxValue)
        }
        if (progressValue > 0) {
            setProgress(progressValue)
        }

        return builder.create()
    }

    class Marker {}
    companion object {
        val TITLE_KEY: String = "title_key"
        val MESSAGE_KEY: String = "message_key"

        /**
         * Stores the title and message in the fragment arguments, where onCreateDialog reads them.
         */
        fun newInstance(title: String, message: String): CancellableProgressDialog {
            val fragment: CancellableProgressDialog = CancellableProgressDialog()
            val bundle: Bundle = Bundle()
            bundle.putString(TITLE_KEY, title)
            bundle.putString(MESSAGE_KEY, message)
            fragment.arguments = bundle
            return fragment
        }
    }
}
