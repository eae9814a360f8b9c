/*
 * Walks the user through the log-in reply's notices one dialog at a time, while the screen shows
 * all their texts joined. index points at the current notice, survives recreation through the
 * saved state, and advances on each View click. Dialog clicks arrive as EventBus events, so the
 * activity listens only between onStart and onStop. Passing the last notice sets RESULT_OK; any
 * other click tag sets RESULT_CANCELED, which LoginActivity answers by logging out.
 */
package com.ralnobex.MobileTrading.login

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import com.ralnobex.MobileTrading.MinorActivity
import com.ralnobex.MobileTrading.R
import de.greenrobot.event.EventBus
import unnamed.Analytics
import unnamed.LogHelper
import unnamed.LoginNoticesClickListener
import unnamed.StringUtils
import unnamed.TSNotice
import unnamed.TSNoticeDialog

/**
 * Shows the notices of the login reply one after another (TSNoticeDialog). Viewing a notice opens
 * its link and moves on; once all are viewed the result is OK and the log-in goes on. Exit ends
 * the log-in (result cancelled).
 */
class LoginNoticesActivity : MinorActivity() {
    override val logTag: String
        get() = LOG_TAG
    override val needsSession: Boolean
        get() = false

    private var notices: ArrayList<TSNotice> = ArrayList()
    private var index = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_notices)
        Analytics.logEvent("Login Notices: Page View")

        // A missing extra gives an empty list, which finishes at once with OK.
        notices = intent.getParcelableArrayListExtra<TSNotice>(EXTRA_NOTICES) ?: ArrayList()
        index = savedInstanceState?.getInt(STATE_INDEX) ?: 0
        findViewById<TextView>(R.id.login_notices_text)!!.text = notices.joinToString("\n\n") { it.noticeText }
        findViewById<TextView>(R.id.login_notices_show_button)!!.setOnClickListener(LoginNoticesClickListener)

        // After recreation, the fragment manager restores a dialog that was showing, so a new one
        // is only shown on a fresh start.
        if (notices.isEmpty()) {
            setResult(Activity.RESULT_OK)
            finish()
        } else if (savedInstanceState == null) {
            showCurrentNotice()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so events from dialogs arrive only when the screen is
        // visible.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_INDEX, index)
    }

    private fun showCurrentNotice() {
        // Past the end, or when no dialog may be shown now, this does nothing.
        if (index >= notices.size || !canShowDialog()) {
            return
        }
        // A dialog already under DIALOG_TAG is not shown twice.
        if (supportFragmentManager.findFragmentByTag(DIALOG_TAG) != null) {
            return
        }
        TSNoticeDialog.newInstance(notices[index]).show(supportFragmentManager, DIALOG_TAG)
    }

    fun onEvent(event: RequestNoticesContents) {
        showCurrentNotice()
    }

    fun onEvent(event: TSNoticeDialog.NoticeClickEvent) {
        if (event.tag == TSNoticeDialog.TS_NOTICE_VIEW_TAG) {
            // The link belongs to the notice just viewed; an empty link or no app to open it still
            // moves on.
            val link = notices[index].viewLink
            if (!StringUtils.isEmpty(link)) {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                } catch (e: ActivityNotFoundException) {
                    // no app handles this link; move on to the next notice
                }
            }
            index++
            if (index >= notices.size) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                // the dialog that posted the event is dismissed after the post
                findViewById<TextView>(R.id.login_notices_text)!!.post {
                    // Runs the pending dismissal first, so the old dialog's tag is gone before
                    // showCurrentNotice checks for it.
                    supportFragmentManager.executePendingTransactions()
                    showCurrentNotice()
                }
            }
        } else {
            // Any tag other than View counts as Exit and cancels the log-in.
            Analytics.logEvent("Login Notices: Exit")
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /** Asks the screen to show the current notice again. */
    class RequestNoticesContents

    companion object {
        private val LOG_TAG = LogHelper.makeTag(LoginNoticesActivity::class.java)
        private const val EXTRA_NOTICES = "login_notices"
        private const val STATE_INDEX = "login_notices_index"
        private const val DIALOG_TAG = "tsnotice_dialog"

        /**
         * The notices travel as a parcelable list under EXTRA_NOTICES, which onCreate reads back.
         */
        fun newIntent(context: Context, notices: Array<TSNotice>): Intent =
            Intent(context, LoginNoticesActivity::class.java).putParcelableArrayListExtra(EXTRA_NOTICES, ArrayList(notices.toList()))
    }
}
