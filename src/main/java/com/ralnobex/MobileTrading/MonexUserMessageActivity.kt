package com.ralnobex.MobileTrading

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView

import unnamed.LogHelper

/**
 * The drawer's partner-message screen: a titled page with up navigation showing the message's title, the only thing its caller gives it.
 */
class MonexUserMessageActivity : MinorActivity() {
    override val logTag: String = LogHelper.makeTag(MonexUserMessageActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.useq_message_from_monex)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val text = TextView(this)
        text.setText(R.string.useq_message_from_monex)
        setContentView(text)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
