/*
 * Decides, from whether the app is in live mode and which account types the session holds, what a
 * crypto prompt should say and where it should lead, then either shows that dialog or opens the
 * destination directly. Entry is showForLocation, which builds a helper whose account status is
 * fixed once at construction and drives every title, message, button label and target. The
 * dialog's checkbox, button and dismiss listeners share mutable flag holders created in
 * showDialog. ReturnDialogController is a separate singleton that shows a one-time notice when a
 * registered activity next resumes.
 */
package com.ralnobex.MobileTrading

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import unnamed.Analytics
import unnamed.CheckedChangeListener
import unnamed.CryptoDialogDismissListener
import unnamed.FeatureFlags
import unnamed.CryptoSaveClickListener
import unnamed.CryptoNoThanksListener
import unnamed.OkListener
import unnamed.ReturnDialogRunnable
import unnamed.TabLauncher
import unnamed.TabRequest

/**
 * The activity is held only weakly, so each text getter returns an empty string and showDialog
 * does nothing once the activity has been collected.
 */
class CryptoDialogHelper(activity: FragmentActivity, val locationTag: CryptoDialogHelper.LocationTag) {

  enum class AccountStatus { Sim, HasCrypto, HasEquity, None }
  enum class LocationTag(val label: String) { SymbolDetail("Symbol Detail"), SideDrawer("Side Drawer"),
      TradeButton("Trade Button"), GetStarted("Get Started"), Login("Login") }

  private val activityRef = WeakReference(activity)
  /**
   * Computed once during construction, so later changes to live mode or to the session's accounts
   * are not seen by an existing helper.
   */
  private val accountStatus: AccountStatus = computeAccountStatus()
  /**
   * Any crypto account returns at once, so accounts [equity, crypto] give HasCrypto; a session
   * with only a futures account gives HasEquity; an empty account list gives None. Outside live
   * mode the accounts are never examined and the result is Sim.
   */
  private fun computeAccountStatus(): AccountStatus {
    if (!TSA.globalPreferences.isLive) {
      return AccountStatus.Sim
    }
    var hasEquities = false
    for (account in TSA.session.accounts) {
      if (account.isCrypto) {
        return AccountStatus.HasCrypto
      }
      if (account.isEquity || account.isFutures) {
        hasEquities = true
      }
    }
    if (hasEquities)
      return AccountStatus.HasEquity

    return AccountStatus.None
  }

  private fun getMessageText(): String {
    val activity = activityRef.get()
    if (activity != null) {
      return when (accountStatus) {
        AccountStatus.Sim -> activity.getString(R.string.sim_crypto_dialog_message)
        AccountStatus.HasCrypto -> activity.getString(R.string.crypto_dialog_equities_and_crypto_description)
        AccountStatus.HasEquity -> activity.getString(R.string.crypto_dialog_equities_and_no_crypto_description)
        AccountStatus.None -> activity.getString(R.string.crypto_dialog_easy_apply_description)
      }
    }
    return ""
  }
  /**
   * Sim gets an OK label because showDialog adds no positive button outside live mode, leaving
   * this as the only button; every other status gets a decline label.
   */
  private fun getNegativeButtonText(): String {
    val activity = activityRef.get()
    if (activity != null) {
      return when (accountStatus) {
        AccountStatus.Sim -> activity.getString(R.string.ok)
        else -> activity.getString(R.string.crypto_no_thanks)
      }
    }
    return ""
  }

  fun getLoginButtonText(): String {
    val activity = activityRef.get()
    if (activity != null) {
      return when (accountStatus) {
        AccountStatus.Sim -> activity.getString(R.string.crypto_log_in_live)
        AccountStatus.HasCrypto -> activity.getString(R.string.login_crypto)
        AccountStatus.HasEquity -> activity.getString(R.string.crypto_apply_now)
        AccountStatus.None -> activity.getString(R.string.crypto_open_account)
      }
    }
    return ""
  }

  private fun getTitleText(): String {
    val activity = activityRef.get()
    if (activity != null) {
      return when (accountStatus) {
        AccountStatus.Sim -> activity.getString(R.string.sim_crypto_dialog_title)
        AccountStatus.HasCrypto -> activity.getString(R.string.trade_crypto_dialog_title)
        AccountStatus.HasEquity -> activity.getString(R.string.add_crypto_dialog_title)
        AccountStatus.None -> activity.getString(R.string.open_crypto_dialog_title)
      }
    }
    return ""
  }

  // Shows a one-time dialog the next time the registered activity resumes
  object ReturnDialogController : LifecycleObserver {
    /**
     * Only one activity is watched at a time; the reference is weak and is cleared after the
     * notice is shown.
     */
    private var activityRef: WeakReference<FragmentActivity>? = null

    fun register(activity: FragmentActivity) {

      // Detaches from the previously registered activity so a replaced registration cannot also
      // trigger the notice.
      activityRef?.let {
        val prevActivity = it.get()
        if (null != prevActivity) {
          prevActivity.lifecycle?.removeObserver(this)
        }
      }

      val lifecycle = activity.lifecycle
      lifecycle.addObserver(this)
      activityRef = WeakReference(activity)

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
      val activity = activityRef?.get()
      if (activity != null) {
        // Removing the observer here and clearing the reference below make the notice appear only
        // on the first resume after register.
        activity.lifecycle.removeObserver(this)
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(activity.getString(R.string.crypto_dialog_return_to_ralnobex_securities))
        builder.setPositiveButton(activity.getString(R.string.ok), OkListener.INSTANCE)
        builder.create().show()
      }
      activityRef = null
    }
  }

  /**
   * HasCrypto goes to the sign-in tab through openUrl; every other status launches an ACTION_VIEW
   * intent, which getTargetUrl points at the client-center page for HasEquity and the get-started
   * page for Sim or None.
   */
  fun openTarget(activity: FragmentActivity) {
    if (AccountStatus.HasCrypto == accountStatus) {
      openUrl(activity)
    } else {
      val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getTargetUrl()))
      activity.startActivity(intent)
    }
  }
  /**
   * True only in the side drawer while in Sim; showForLocation uses it to keep showing the dialog
   * there even when that location is marked hidden.
   */
  private fun isSideDrawerSim() = locationTag == LocationTag.SideDrawer && accountStatus == AccountStatus.Sim

  private fun getTargetUrl(): String {
    return when (accountStatus) {
      AccountStatus.HasCrypto -> signInUrl
      AccountStatus.HasEquity -> clientCenterUrl
      else -> getStartedUrl
    }
  }

  private fun showDialog() {
    val activity = activityRef.get()
    if (activity != null) {
      // Mutable holders let the checkbox listener, the button listeners and the dismiss listener
      // all see the same flag objects after the dialog is built.
      val addCrypto = Ref.BooleanRef()
      addCrypto.element = false
      val skipLogout = Ref.BooleanRef()
      skipLogout.element = false
      val builder = AlertDialog.Builder(activity)

      val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
      val view = inflater.inflate(R.layout.crypto_dialog_body, null)
      // The checkbox stays hidden in Sim and for the trade-button location, so addCrypto stays
      // false there.
      if (accountStatus != AccountStatus.Sim && locationTag != LocationTag.TradeButton) {
        val checkBox: CheckBox = view.findViewById<CheckBox>(R.id.checkbox)!!
        checkBox.visibility = View.VISIBLE
        checkBox.setOnCheckedChangeListener(CheckedChangeListener(addCrypto))
      }
      val txtview = view.findViewById<TextView>(R.id.crypto_dialog_message)!!
      txtview.text = getMessageText()
      builder.setView(view)
      builder.setTitle(getTitleText())
      // Only live mode gets a positive button, so a Sim dialog offers just the negative OK button.
      if (TSA.globalPreferences.isLive) {
        builder.setPositiveButton(getLoginButtonText(), CryptoSaveClickListener(this, addCrypto, activity))
      }
      builder.setNegativeButton(getNegativeButtonText(), CryptoNoThanksListener(this, addCrypto, skipLogout))
      builder.setOnDismissListener(CryptoDialogDismissListener(this, skipLogout))
      builder.create().show()
    }
  }

  companion object {
    private var signInUrl: String = "https://cryptomobile.brokerage.example/sign-in"
    private var stagingSignInUrl: String = "https://mtrade.stg.cryptobroker.example/sign-in"
    private var getStartedUrl: String = "https://getstarted2.brokerage.example/intro"
    private var clientCenterUrl: String = "https://clientcenter.brokerage.example"

    @JvmStatic
    fun showForLocation(activity: FragmentActivity, locationTag: LocationTag) {
      // GetStarted and Login never show a dialog; they log an event labelled with the location and
      // go straight to the sign-in tab.
      if (locationTag == LocationTag.GetStarted || locationTag == LocationTag.Login) {
        Analytics.logEvent(String.format("%s: Crypto Button Clicked", locationTag.label))
        openUrl(activity)
        return
      }

      val dialogHelper = CryptoDialogHelper(activity, locationTag)
      // A location the preferences mark hidden opens its target directly, except side-drawer Sim,
      // which still gets the dialog.
      if (TSA.preferences.isCryptoLocationHidden(locationTag.label) && !dialogHelper.isSideDrawerSim()) {
        dialogHelper.openTarget(activity)
      } else {
        dialogHelper.showDialog()
      }
    }

    private fun openUrl(activity: FragmentActivity) {
      // The staging feature flag, read on each call, picks between the staging and production
      // sign-in addresses.
      val url = if (FeatureFlags.isStagingEnabled()) Uri.parse(stagingSignInUrl) else Uri.parse(signInUrl)
      val navigationRequest = TabRequest(url)
      val launcher = TabLauncher(activity)
      launcher.launch(navigationRequest, null, ReturnDialogRunnable(activity))
    }

    @JvmStatic
    fun isSymbolStored(symbol: String?) : Boolean {
      val symbols = TSA.globalPreferences.storedSymbols
      if (null != symbols) {
        return symbols.contains(symbol)
      }
      return false
    }


  }
}
