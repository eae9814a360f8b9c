package com.ralnobex.MobileTrading

import android.os.Bundle
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import de.greenrobot.event.EventBus
import unnamed.ChartIntervalEditorFragment
import unnamed.ColumnSettingsFragment
import unnamed.LogHelper
import unnamed.OrdersColumnEditorFragment
import unnamed.QuoteColumnSettingsFragment
import unnamed.QuoteListManagementFragment
import unnamed.SymbolEditorFragment
import unnamed.WatchListsLoader

/**
 * Shows one editor full screen under a toolbar that holds its Cancel/Done actions. The editor is
 * named by the extra "full_screen_dialog_activity_dialog_name"; the other extras of the intent are
 * read by the editor itself. Done closes the chart interval editor, which only saves (the other
 * editors close themselves once they have saved).
 */
class FullScreenDialogActivity : MinorActivity() {

    /** An editor that is told of every touch on the screen (a touch outside its list commits a pending swipe). */
    interface TouchListener {
        fun onTouchEvent(event: MotionEvent)
    }

    enum class DialogName {
        QuoteListEditor,
        QuoteListSymbolEditor,
        QuoteListColumnEditor,
        HotListColumnEditor,
        UsOrdersColumnEditor,
        UsPositionsColumnEditor,
        OptionsColumnEditor,
        OrderHistoryFilter,
        ChartIntervalEditor
    }

    override val logTag: String = LogHelper.makeTag(FullScreenDialogActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_screen_dialog)
        if (savedInstanceState != null) return
        val name = DialogName.valueOf(intent.getStringExtra(EXTRA_DIALOG_NAME) ?: "")
        val fragment = createFragment(name)
        if (fragment == null) {
            finish()
            return
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_framelayout, fragment, name.name)
            .commit()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /** Done: the chart interval editor saves its intervals and leaves closing to its host. */
    fun onEvent(event: WatchListsLoader.LoadCompleteEvent) {
        if (supportFragmentManager.findFragmentById(R.id.fragment_framelayout) is ChartIntervalEditorFragment) finish()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_framelayout)
        if (fragment is TouchListener && event.action == MotionEvent.ACTION_DOWN) {
            fragment.onTouchEvent(event)
        }
        return super.dispatchTouchEvent(event)
    }

    /** The editor for the name, or null when this build holds no screen for it. */
    private fun createFragment(name: DialogName): Fragment? = when (name) {
        DialogName.QuoteListEditor -> QuoteListManagementFragment()
        DialogName.QuoteListSymbolEditor -> SymbolEditorFragment()
        DialogName.QuoteListColumnEditor -> QuoteColumnSettingsFragment()
        DialogName.HotListColumnEditor -> unnamed.HotListColumnSettingsFragment()
        DialogName.UsOrdersColumnEditor -> OrdersColumnEditorFragment()
        DialogName.UsPositionsColumnEditor -> unnamed.PositionsColumnEditorFragment()
        DialogName.OptionsColumnEditor -> ColumnSettingsFragment()
        DialogName.ChartIntervalEditor -> unnamed.ChartIntervalEditorFragment()
        else -> null
    }

    companion object {
        const val EXTRA_DIALOG_NAME = "full_screen_dialog_activity_dialog_name"
    }
}
