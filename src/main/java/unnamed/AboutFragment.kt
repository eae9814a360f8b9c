package unnamed

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralnobex.MobileTrading.R
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

class AboutFragment : BaseFragment() {

    override fun getLogTag(): String = TAG

    override fun onStart() {
        super.onStart()

        Analytics.logEvent("About Fragment: Page View")
        val actionBar = this.supportActionBar
        actionBar?.setDisplayShowTitleEnabled(true)
        actionBar?.setTitle(R.string.about)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v: View = inflater.inflate(R.layout.fragment_about, container, false)
        val versionView: TextView = v.findViewById<TextView>(R.id.fragment_about_compile_date)!!
        // The date comes from a fixed millisecond constant, not from the clock. It is formatted in
        // the device's default date-time style and locale.
        val releaseStr = String.format("%s %s", getString(R.string.release_date),
            DateFormat.getDateTimeInstance().format(Date(1616792634324L)))
        versionView.text = releaseStr

        val devicePlatformVersionView: TextView = v.findViewById<TextView>(R.id.fragment_about_version)!!
        val devicePlatformVersionStr =
            String.format("%s %s", getString(R.string.android), AppVersionHelper.getVersionName(activity))
        devicePlatformVersionView.text = devicePlatformVersionStr

        val eulaView: TextView = v.findViewById<TextView>(R.id.fragment_about_terms_of_use)!!
        eulaView.setOnClickListener(AboutEulaClickListener(this))
        // Assigning replaces any existing paint flags with the underline flag alone, so the text
        // is drawn underlined like a link.
        eulaView.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        val year = Calendar.getInstance()[Calendar.YEAR]
        val copyrightString: String = if (FeatureFlags.isUseqEnabled) {
            getString(R.string.useq_copyright, year)
        } else {
            getString(R.string.copyright, year)
        }
        v.findViewById<TextView>(R.id.copyright)!!.text = copyrightString

        val openSourceView: TextView = v.findViewById<TextView>(R.id.fragment_about_view_licenses)!!
        // Same pattern as the terms-of-use link: a click listener that holds this fragment, plus
        // underlining.
        openSourceView.setOnClickListener(LicensesClickListener(this))
        openSourceView.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        return v
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setHasOptionsMenu(true)
    }

    companion object {
        val TAG = LogHelper.makeTag(
            AboutFragment::class.java
        )
    }
}
