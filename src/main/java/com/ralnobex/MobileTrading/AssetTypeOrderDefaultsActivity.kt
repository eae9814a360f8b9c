/*
 * Loads one asset group's order defaults from the intent, or equity defaults when the extra is
 * missing, and shows them in a quantity field and three spinners. When the screen finishes, it
 * writes the edited values to TSA.preferences. onCreate fills orderTypes, durations and routes,
 * then builds each spinner from the same list, so a spinner position is also an index into that
 * list when saveDefaults reads it. Saving happens only in onPause while the activity is finishing,
 * whether by back or by the up button's finish().
 */
package com.ralnobex.MobileTrading

import android.os.Bundle
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import unnamed.Analytics
import unnamed.AssetType
import unnamed.DefaultOrderValues
import unnamed.Duration
import unnamed.LogHelper
import unnamed.OrderType
import unnamed.Route
import unnamed.SpinnerItem

/**
 * Edits the order-entry defaults of one group of asset types (the "default_values" extra): the
 * quantity, order type, duration and route a new ticket starts with. They are saved on leaving.
 */
class AssetTypeOrderDefaultsActivity : MinorActivity() {

    override val logTag: String
        get() = TAG

    private lateinit var defaults: DefaultOrderValues
    private lateinit var quantityEdit: EditText
    private lateinit var orderTypeSpinner: Spinner
    private lateinit var durationSpinner: Spinner
    private lateinit var routeSpinner: Spinner
    private lateinit var orderTypes: List<OrderType>
    private lateinit var durations: List<Duration>
    private lateinit var routes: List<Route>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_asset_type_order_defaults)

        // A missing extra yields null, so the screen edits freshly created equity defaults.
        defaults = intent.getSerializableExtra("default_values") as DefaultOrderValues?
                ?: DefaultOrderValues.createDefault(DefaultOrderValues.AssetTypeId.EQUITIES)
        // Options and futures get their own asset type. Every other id, equities included, reads
        // as Equity, and this type picks the duration and route lists below.
        val assetType = when (defaults.assetTypeId) {
            DefaultOrderValues.AssetTypeId.OPTIONS -> AssetType.StockOption
            DefaultOrderValues.AssetTypeId.FUTURES -> AssetType.Future
            else -> AssetType.Equity
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(when (defaults.assetTypeId) {
            DefaultOrderValues.AssetTypeId.OPTIONS -> R.string.order_defaults_options
            DefaultOrderValues.AssetTypeId.FUTURES -> R.string.order_defaults_futures
            else -> R.string.order_defaults_equities
        })

        // Order types are the same for every group, while durations and routes depend on the asset
        // type.
        orderTypes = OrderType.defaultValues().toList()
        durations = Duration.valuesFor(assetType)
        routes = Route.getRoutings(assetType)

        quantityEdit = findViewById<EditText>(R.id.order_defaults_quantity)!!
        quantityEdit.setText(defaults.quantity.toString())
        orderTypeSpinner = bindSpinner(R.id.order_defaults_order_type, orderTypes, defaults.orderType)
        durationSpinner = bindSpinner(R.id.order_defaults_duration, durations, defaults.duration)
        routeSpinner = bindSpinner(R.id.order_defaults_route, routes, defaults.route)
    }

    /**
     * Labels are the items' string resources in list order, so adapter position i is items[i]. A
     * selected value that is null or absent from the list gives indexOf -1, which maxOf turns into
     * 0, so the first item shows.
     */
    private fun bindSpinner(id: Int, items: List<SpinnerItem>, selected: SpinnerItem?): Spinner {
        val spinner = findViewById<Spinner>(id)!!
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, items.map { getString(it.labelRes) })
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        spinner.setSelection(maxOf(0, items.indexOf(selected)))
        return spinner
    }

    /** Saves the values shown, keeping the stored quantity when the field holds no positive number. */
    fun saveDefaults() {
        // For example, "abc", "", "0", "-3" or a number beyond Int range keep the stored quantity,
        // while "25" saves 25.
        val quantity = quantityEdit.text.toString().toIntOrNull()?.takeIf { it > 0 } ?: defaults.quantity
        // Each spinner's position indexes the list it was built from in bindSpinner, and the
        // asset-type id stays as loaded.
        val values = DefaultOrderValues(defaults.assetTypeId, quantity,
                orderTypes[orderTypeSpinner.selectedItemPosition],
                durations[durationSpinner.selectedItemPosition],
                routes[routeSpinner.selectedItemPosition])
        TSA.preferences.setDefaultOrderValues(values)
        Analytics.logEvent("Order Defaults: Saved")
    }

    override fun onPause() {
        super.onPause()
        // Only a finishing pause saves: a pause for another app or for a configuration change
        // writes nothing.
        if (isFinishing) {
            saveDefaults()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private val TAG = LogHelper.makeTag(AssetTypeOrderDefaultsActivity::class.java)
    }
}
