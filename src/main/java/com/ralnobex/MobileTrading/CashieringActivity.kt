package com.ralnobex.MobileTrading

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView

import unnamed.LogHelper

/**
 * The drawer's "Transfer Funds" screen (also the balances' "Add funds"): a titled page with up navigation. No funding endpoint is known, so it shows only its title.
 */
class CashieringActivity : MinorActivity() {
    override val logTag: String = LogHelper.makeTag(CashieringActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.cashiering_tranfer_funds)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val text = TextView(this)
        text.setText(R.string.cashiering_tranfer_funds)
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
