/*
 * Logs an analytics event, then shows a LicensesDialogFragment tagged LICENSES through the hosting
 * activity's support FragmentManager.
 */
package unnamed

import android.view.View

class LicensesClickListener(private val fragment: AboutFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        Analytics.logEvent("About Fragment: Licenses Clicked")
        val fragmentManager = fragment.activity?.supportFragmentManager
        LicensesDialogFragment().show(fragmentManager!!, "LICENSES")
    }
}
