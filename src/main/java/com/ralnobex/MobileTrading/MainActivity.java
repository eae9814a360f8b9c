/*
 * Hosts the main screen: a navigation drawer on the left and one content fragment in
 * content_frame. Drawer taps, keyboard letters, launch or notification extras, and EventBus events
 * all lead to the same show/open methods. Each of these methods either swaps the content fragment
 * through replaceFragment or starts another activity. The activity shares two pieces of state, the
 * navigation fields (savedTitle, selectedMenuIndex) and the drawer adapter. It registers with the
 * default EventBus in onCreate and unregisters in onDestroy. Preview mode and FeatureFlags decide
 * which drawer entries appear and which targets are blocked.
 */
package com.ralnobex.MobileTrading;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ralnobex.MobileTrading.SymbolDetail.SymbolDetailActivity;
import com.ralnobex.MobileTrading.activity.LoginSecuritySettingsActivity;
import com.ralnobex.MobileTrading.activity.OrderEntryDefaultsActivity;
import com.ralnobex.MobileTrading.login.GetStartedActivity;
import com.ralnobex.MobileTrading.login.LoginActivity;
import com.ralnobex.MobileTrading.login.SplashScreenActivity;

import java.util.Calendar;

import unnamed.AboutFragment;
import unnamed.AlertDialogs;
import unnamed.Analytics;
import unnamed.ApiError;
import unnamed.AppVersionHelper;
import unnamed.BalancesFragment;
import unnamed.CloseDrawerRunnable;
import unnamed.FeedbackFragment;
import unnamed.FocusedOrderHolder;
import unnamed.Instrument;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import unnamed.FeatureFlags;
import unnamed.LogHelper;
import unnamed.LogoutEvent;
import unnamed.MainDrawerToggle;
import unnamed.NetworkErrorHandler;
import unnamed.OrderLeg;
import unnamed.QuoteSource;
import unnamed.PositionsFragment;
import unnamed.ProgressDialogs;
import unnamed.Quote;
import unnamed.QuoteListFragment;
import unnamed.RateAppDialog;
import unnamed.RefreshFragment;
import unnamed.RetryRequestEvents;
import unnamed.SettingsFragment;
import unnamed.StringUtils;
import unnamed.OrdersFragment;
import unnamed.SymbolDetailEvent;
import unnamed.ThemeAttrs;

/**
 *  This class is responsible for the navigation menus and maintains the current actionbar title/navigation data.
 */
public class MainActivity extends RalnoBexActivity implements NetworkErrorHandler, AdapterView.OnItemClickListener {

    public static final String TAG = LogHelper.makeTag(MainActivity.class);
    /**
     * Extra key whose value is a NavigationTarget. handleNavigationIntent checks this key first
     * and falls back to the GO_TO_ACTION string keys only when it is absent.
     */
    public static final String BUNDLE_NAVIGATION_INTENT = "bundle_navigation_intent";
    /**
     * Extra key for the push source. logNotificationLaunch sends its analytics event only when
     * this key holds a non-empty string.
     */
    public static final String NOTIFICATION_SOURCE_ID = "source";
    /**
     * Boolean extra that shouldPromptRating reads and then removes from the intent, so a second
     * call on the same intent reads false.
     */
    public static final String IS_FRESH_APP_LAUNCH = "is_fresh_app_launch";

    // fields used for navigating within the app
    public DrawerLayout drawerLayout;
    /**
     * Replaced by a new adapter each time populateDrawerMenu runs; onItemClick reads its items by
     * list position.
     */
    public DrawerAdapter drawerAdapter;
    public ListView drawerList;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Custom action-bar title kept by saveActionBarTitleState and consumed by applyActionBarTitle;
     * null means no title is kept.
     */
    public CharSequence savedTitle = null;
    /**
     * -1 means no menu entry is selected; the screen-switch methods reset it to -1 through
     * clearPendingNavigation.
     */
    public int selectedMenuIndex = -1;
    public boolean hasPendingNavigation = false;

    /**
     * Push-notification extras: GO_TO_ACTION names the target screen with a string such as
     * "orders", and GO_TO_DATA carries an optional order id or quote tab for that screen.
     */
    public static final String GO_TO_ACTION = "GO_TO_ACTION";
    public static final String GO_TO_DATA = "GO_TO_DATA"; // data passed along to the target screen
    public static final String GO_TO_DATA_TWO = "GO_TO_DATA_TWO";

    /** Posted when the drawer opens: screens take their views out of the action bar. */
    public static class DrawerOpenedEvent {
    }

    /** Posted when the drawer closes: screens put their views back into the action bar. */
    public static class DrawerClosedEvent {
    }

    /** The hot-list screen's sign-in state changed. */
    public static class SignInStateEvent {
    }

    /** The hot-list screen stops taking events. */
    public static class UnregisterEvent {
    }

    /**
     * Typed targets passed under BUNDLE_NAVIGATION_INTENT. handleNavigationIntent acts on Orders,
     * Positions, Balances, Logout, Funding, ForcedLogout and UnknownError; any other value is
     * accepted and does nothing.
     */
    public enum NavigationTarget {
        // generic moves
        QuoteList,
        Positions,
        Balances,
        Orders,
        HotList,
        Logout,
        ForcedLogout,
        Replace,
        Reorder,
        Feedback,
        FeedbackLanding,
        About,
        SuggestFeature,
        ReportProblem,
        WriteReview,
        // cashiering
        Funding,
        UnknownError,
    }

    /**
     * Class that holds main menu items.
     */
    private static class DrawerItem {
        /**
         * type picks the rendering branch in DrawerAdapter.getView. titleRes is also the key that
         * onItemClick switches on, so User and Info items, whose titleRes is 0, do nothing when
         * tapped.
         */
        public final ItemType type;
        /**
         * Literal text, used only by User and Info items; the other kinds render titleRes and
         * leave this empty.
         */
        public final String text;
        public final int titleRes;
        /**
         * iconRes and imageRes hold theme attributes, not drawables; getView resolves them with
         * ThemeAttrs.getResourceId before it sets an image.
         */
        public final int iconRes;
        public final int styleRes;
        /**
         * When true, getView shows the unavailable message and the sign-up text under the entry.
         * The entry can still be tapped, and the target method decides what to do in preview mode.
         */
        public final boolean isUnavailable;
        public final int imageRes;

        public DrawerItem(ItemType type, String text, int titleRes, int iconRes, int styleRes, int imageRes, boolean isUnavailable) {
            this.type = type;
            this.text = text;
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.styleRes = styleRes;
            this.imageRes = imageRes;
            this.isUnavailable = isUnavailable;
        }

        /**
         * The Primary and Secondary factories differ only in type and text style. The variants
         * without an isUnavailable argument always mark the item as available.
         */
        public static DrawerItem createPrimary(int titleRes, int iconRes, boolean isUnavailable) {
            return new DrawerItem(DrawerItem.ItemType.Primary, "", titleRes, iconRes, R.style.MainMenuPrimaryItem, 0, isUnavailable);
        }

        public static DrawerItem createSecondary(int titleRes, int iconRes, boolean isUnavailable) {
            return new DrawerItem(DrawerItem.ItemType.Secondary, "", titleRes, iconRes, R.style.MainMenuSecondaryItem, 0, isUnavailable);
        }

        public static DrawerItem createPrimaryItem(int titleRes, int iconRes) {
            return new DrawerItem(DrawerItem.ItemType.Primary, "", titleRes, iconRes, R.style.MainMenuPrimaryItem, 0, false);
        }

        public static DrawerItem createSecondaryItem(int titleRes, int iconRes) {
            return new DrawerItem(DrawerItem.ItemType.Secondary, "", titleRes, iconRes, R.style.MainMenuSecondaryItem, 0, false);
        }

        /**
         * Section header with no icon. Its title resource matches no case in onItemClick, so
         * tapping it does nothing.
         */
        public static DrawerItem createHeader(int titleRes) {
            return new DrawerItem(DrawerItem.ItemType.Header, "", titleRes, 0, R.style.MainMenuSecondaryItem, 0, false);
        }

        /**
         * The string argument becomes the displayed text and titleRes stays 0. imageRes is the
         * theme attribute of the logo, or 0 when no logo is shown.
         */
        public static DrawerItem createUser(String titleRes, int imageRes) {
            return new DrawerItem(DrawerItem.ItemType.User, titleRes, 0, 0, R.style.MainMenuSecondaryItem, imageRes, false);
        }

        /**
         * Free-text item such as the version footer; like a User item it has no title resource.
         */
        public static DrawerItem createInfo(String titleRes) {
            return new DrawerItem(DrawerItem.ItemType.Info, titleRes, 0, 0, R.style.MainMenuInfoItem, 0, false);
        }

        private enum ItemType {
            User,
            Header,
            Primary,
            Secondary,
            Info
        }
    }

    /**
     * Customized adapter for drawer menu
     */
    public class DrawerAdapter extends ArrayAdapter<DrawerItem> {

        /**
         * Passes 0 as the layout resource because getView inflates item_main_menu itself and never
         * uses the superclass's view creation.
         */
        public DrawerAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its ViewHolder in the view tag, so findViewById runs only when
            // a row is first inflated.
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_main_menu, parent, false);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.unavailableMessage = (TextView) convertView.findViewById(R.id.feature_unavailable_message);
                holder.signupText = convertView.findViewById(R.id.signup_text_id);
                holder.nisaLogo = (ImageView) convertView.findViewById(R.id.nisa_logo);
                holder.monexLogo = (ImageView) convertView.findViewById(R.id.monex_margin_logo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            DrawerItem item = getItem(position);

            // Every branch sets the visibility of the icon and of both logo views itself, because
            // a recycled row may have shown another item type before.
            if (item.type == DrawerItem.ItemType.User) {
                holder.icon.setVisibility(View.GONE);
                // The span covers the first N characters, where N is the length of the upper-cased
                // user name or demo-user string. This is the same prefix getConnectedLabel builds,
                // so for user "abc" and a label such as "ABC connected to X" only "ABC" is
                // covered.
                SpannableString ss1 = new SpannableString(item.text);
                if (TSA.globalPreferences.isPreviewMode()) {
                    ss1.setSpan(new ForegroundColorSpan(ThemeAttrs.resolveColor(getContext(), R.attr.default_text_color)), 0, getString(R.string.preview_mode_demo_user_string).toUpperCase().length(), 0);
                } else {
                    ss1.setSpan(new ForegroundColorSpan(ThemeAttrs.resolveColor(getContext(), R.attr.default_text_color)), 0, TSA.session.getUserName().toUpperCase().length(), 0);
                }
                holder.title.setText(ss1);
                // At most one logo view is shown, chosen by the build flags. The logo comes from
                // the imageRes theme attribute that populateDrawerMenu passed for that flag.
                if (FeatureFlags.isNisa()) {
                    holder.nisaLogo.setVisibility(View.VISIBLE);
                    holder.monexLogo.setVisibility(View.GONE);
                    holder.nisaLogo.setImageResource(ThemeAttrs.getResourceId(MainActivity.this, item.imageRes));
                } else if (FeatureFlags.isMonexMargin()) {
                    holder.monexLogo.setVisibility(View.VISIBLE);
                    holder.nisaLogo.setVisibility(View.GONE);
                    holder.monexLogo.setImageResource(ThemeAttrs.getResourceId(MainActivity.this, item.imageRes));
                } else {
                    holder.nisaLogo.setVisibility(View.GONE);
                    holder.monexLogo.setVisibility(View.GONE);
                }
                // The whole label takes the live or simulated environment colour, while the span
                // above keeps the user-name prefix in the default text colour.
                int color = TSA.globalPreferences.isLive()
                        ? ThemeAttrs.resolveColor(getContext(), R.attr.live_environment_color)
                        : ThemeAttrs.resolveColor(getContext(), R.attr.sim_environment_color);
                holder.title.setTextColor(color);
                convertView.setBackgroundColor(ThemeAttrs.resolveColor(MainActivity.this, R.attr.drawer_header_color));
            } else if (item.type == DrawerItem.ItemType.Header) {
                holder.icon.setVisibility(View.GONE);
                holder.nisaLogo.setVisibility(View.GONE);
                holder.monexLogo.setVisibility(View.GONE);
                holder.title.setText(item.titleRes);
                convertView.setBackgroundColor(ThemeAttrs.resolveColor(MainActivity.this, R.attr.drawer_header_color));
            } else if (item.type == DrawerItem.ItemType.Info) {
                holder.icon.setVisibility(View.GONE);
                holder.nisaLogo.setVisibility(View.GONE);
                holder.monexLogo.setVisibility(View.GONE);
                holder.title.setText(item.text);
                convertView.setBackgroundColor(ThemeAttrs.resolveColor(MainActivity.this, R.attr.drawer_header_color));
            } else {
                // Primary and Secondary rows are the only ones with an icon and a per-item text
                // style. They also reset the background to transparent, which a recycled header
                // row would otherwise keep.
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(ThemeAttrs.getResourceId(MainActivity.this, item.iconRes));
                holder.title.setText(item.titleRes);
                // setTextColor runs after setTextAppearance, so the theme's default text colour
                // takes precedence over any colour in the item style.
                holder.title.setTextAppearance(MainActivity.this, item.styleRes);
                holder.title.setTextColor(ThemeAttrs.resolveColor(getContext(), R.attr.default_text_color));
                holder.nisaLogo.setVisibility(View.GONE);
                holder.monexLogo.setVisibility(View.GONE);
                convertView.setBackgroundResource(android.R.color.transparent);
            }

            // The unavailable message and the sign-up text always toggle together.
            if (item.isUnavailable) {
                holder.unavailableMessage.setVisibility(View.VISIBLE);
                holder.signupText.setVisibility(View.VISIBLE);
            } else {
                holder.unavailableMessage.setVisibility(View.GONE);
                holder.signupText.setVisibility(View.GONE);
            }
            return convertView;
        }

        private class ViewHolder {
            public ImageView icon;
            public TextView title;
            public TextView unavailableMessage;
            public View signupText;
            public ImageView nisaLogo;
            public ImageView monexLogo;
        }
    }

    /**
     * Static accessors that let other code read or change this activity's navigation state through
     * the instance passed in.
     */
    public static void updateActionBarTitle(MainActivity activity) {
        activity.applyActionBarTitle();
    }

    public static int getSelectedMenuIndex(MainActivity activity) {
        return activity.selectedMenuIndex;
    }

    public static void saveActionBarTitle(MainActivity activity) {
        activity.saveActionBarTitleState();
    }

    public static DrawerLayout getDrawerLayout(MainActivity activity) {
        return activity.drawerLayout;
    }

    /**
     * Stores the index and returns the value it stored.
     */
    public static int setSelectedMenuIndex(MainActivity activity, int index) {
        activity.selectedMenuIndex = index;
        return index;
    }

    /**
     * True when the current content fragment is a RefreshFragment, the class
     * createHotListsFragment builds. showHotListsTab uses this check to skip showing that screen
     * again.
     */
    public final boolean isAlertManagerShown() {
        return getCurrentFragment() instanceof RefreshFragment;
    }

    public final boolean isOrdersShown() {
        return getCurrentFragment() instanceof OrdersFragment;
    }

    public final boolean isPositionsShown() {
        return getCurrentFragment() instanceof PositionsFragment;
    }

    /**
     * Acts only when content_frame is empty, so a screen chosen earlier, for example one restored
     * or navigated to, is not replaced. The landing-page preference picks the screen; any other
     * value falls to quotes. The screen is never pushed on the back stack, so Back from it opens
     * the leave-app dialog.
     */
    public final void showDefaultFragment() {
        if (getCurrentFragment() == null) {
            // if no fragment is selected, then show the default tab
            switch (TSA.preferences.getLandingPage()) {
                case Orders:
                    showOrdersWithFocus(null, false);
                    break;
                case Positions:
                    showPositionsTab(false);
                    break;
                case Balances:
                    showBalancesTab(false);
                    break;
                case HotLists:
                    showHotListsTab(false);
                    break;
                default: showQuotesFragment(false);
            }
        }
    }

    /**
     * True when the action bar has a non-null title other than the app name. Such a title is taken
     * as set by a screen, and applyActionBarTitle leaves it alone.
     */
    public final boolean hasCustomActionBarTitle() {
        String appName = getString(R.string.app_name);
        return getSupportActionBar().getTitle() != null && !getSupportActionBar().getTitle().equals(appName);
    }

    /**
     * The fragment currently in content_frame, or null before the first screen is placed; every
     * is*Shown check uses this.
     */
    public final Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Builds the drawer's User label: the user name upper-cased, then the "connected to" text,
     * then the server name. Preview mode uses the demo user and demo server strings instead.
     * getView colours the leading name part using the same upper-casing.
     */
    public final String getConnectedLabel() {
        if (TSA.globalPreferences.isPreviewMode()) {
            return new StringBuilder(getString(R.string.preview_mode_demo_user_string) + " " + getString(R.string.connected_to) + " " + getString(R.string.preview_mode_demo_server)).toString();
        }
        return new StringBuilder(TSA.session.getUserName().toUpperCase() + " " + getString(R.string.connected_to) + " ") .append(ProgressDialogs.getServerName(MainActivity.this)).toString();
    }

    public final Fragment createBalancesFragment() {
        return BalancesFragment.newInstance();
    }

    public final Fragment createHotListsFragment() {
        return new RefreshFragment();
    }

    public final Fragment createOrdersFragment() {
        return new OrdersFragment();
    }

    public final Fragment createPositionsFragment() {
        return new PositionsFragment();
    }

    /**
     * The drawer is closed in both branches; preview mode shows the unavailable notice instead of
     * starting the alert manager.
     */
    public final void openAlertManager() {
        closeDrawerDelayed();
        if (TSA.globalPreferences.isPreviewMode()) {
            ProgressDialogs.showPreviewModeUnavailable(this);
        } else {
            AlertManagerActivity.Companion.start(this);
        }
    }

    public final void openAlertSettings() {
        Analytics.logEvent("Alert Settings Button Clicked");
        startActivity(new Intent(this, PushNotificationSettingsActivity.class));
    }

    /**
     * Same pattern as the other screen switches. If the screen is already shown, only the drawer
     * closes, so repeated taps add no back-stack entries. Otherwise pending navigation is cleared
     * and the fragment is reused by tag when the fragment manager still has one. This screen is
     * always pushed on the back stack.
     */
    public final void showAbout() {
        Analytics.logEvent("Main Activity Menu: About Selected");

        // Ignore if we are already displaying the screen
        if (getCurrentFragment() instanceof AboutFragment) {
            closeDrawerDelayed();
            return;
        }

        clearPendingNavigation();

        Fragment aboutFragment = getSupportFragmentManager().findFragmentByTag("about_fragment_tag");
        if (aboutFragment == null) {
            aboutFragment = new AboutFragment();
        }

        replaceFragment(aboutFragment, "about_fragment_tag", true);
    }

    /**
     * Menu and key entry point: logs the choice and pushes Balances on the back stack; the
     * push-notification route calls showBalancesTab(false) directly.
     */
    public final void showBalances() {
        Analytics.logEvent("Main Activity Menu: Balances Selected");
        showBalancesTab(true);
    }

    /**
     * Preview mode blocks cashiering with the unavailable notice; either way the drawer is closed
     * first.
     */
    public void showTransferFunds() {
        Analytics.logEvent("Main Activity Menu: Transfer Funds Selected");
        if (TSA.globalPreferences.isPreviewMode()) {
            closeDrawerDelayed();
            ProgressDialogs.showPreviewModeUnavailable(this);
        } else {
            closeDrawerDelayed();
            startActivity(new Intent(this, CashieringActivity.class));
        }
    }

    public final void showFeedback() {
        Analytics.logEvent("Main Activity Menu: Feedback Selected");
        // Ignore if we are already displaying the screen
        if (getCurrentFragment() instanceof FeedbackFragment) {
            closeDrawerDelayed();
            return;
        }

        clearPendingNavigation();

        Fragment feedbackFragment = getSupportFragmentManager().findFragmentByTag("feedback_fragment_tag");
        if (feedbackFragment == null) {
            feedbackFragment = new FeedbackFragment();
        }
        replaceFragment(feedbackFragment, "feedback_fragment_tag", true);
    }

    public final void showHotLists() {
        Analytics.logEvent("Main Activity Menu: HotLists Selected");
        showHotListsTab(true);
    }

    /**
     * Goes to the splash screen and finishes this activity, so Back from the splash screen cannot
     * return here.
     */
    public final void logOut() {
        Analytics.logEvent("Main Activity Menu: Log Out Selected");
        startActivity(new Intent(this, SplashScreenActivity.class));
        finish();
    }

    /**
     * Opens a separate activity rather than a fragment, so the content screen and the back stack
     * stay as they are.
     */
    public void showMonexMessage() {
        Analytics.logEvent("Main Activity Menu: Message From Monex Selected");
        closeDrawerDelayed();
        startActivity(new Intent(this, MonexUserMessageActivity.class));
    }

    public final void showPositions() {
        Analytics.logEvent("Main Activity Menu: Positions Selected");
        showPositionsTab(true);
    }

    public final void showQuotes() {
        Analytics.logEvent("Main Activity Menu: Quotes Selected");
        showQuotesFragment(true);
    }

    /**
     * The helper decides what to show; the side-drawer location tag tells it where the request
     * came from.
     */
    public void openCryptoTrade() {
        CryptoDialogHelper.showForLocation(MainActivity.this, CryptoDialogHelper.LocationTag.SideDrawer);
    }

    /**
     * Clears pending navigation first because the editor is a separate activity and any kept title
     * would be stale on return.
     */
    public final void openQuoteListEditor() {
        clearPendingNavigation();
        Intent intent = new Intent(this, FullScreenDialogActivity.class);
        intent.putExtra("full_screen_dialog_activity_dialog_name", FullScreenDialogActivity.DialogName.QuoteListEditor.name());
        startActivity(intent);
    }

    /**
     * Leaves a custom title alone. Otherwise it restores savedTitle once and clears it, or, with
     * nothing saved, hides the title and sets it to null. Called after saveActionBarTitleState, a
     * title kept there comes back a single time.
     */
    public final void applyActionBarTitle() {
        if (hasCustomActionBarTitle()) {
            return;
        }

        if (savedTitle != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(savedTitle);
            savedTitle = null;
        } else {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setTitle((CharSequence) null);
        }
    }

    /**
     * Keeps the current title only if it is custom; otherwise clears savedTitle so a later
     * applyActionBarTitle hides the title.
     */
    public final void saveActionBarTitleState() {
        if (hasCustomActionBarTitle()) {
            savedTitle = getSupportActionBar().getTitle();
        } else {
            savedTitle = null;
        }
    }

    /**
     * The counter grows only on a fresh launch when prompts are enabled, preview mode is off, the
     * app is not rated and the skipped version differs from the current one. Example: a stored
     * count of 1 becomes 2 and returns false; the next qualifying launch makes it 3 and returns
     * true, as does every qualifying launch after that.
     */
    public final boolean shouldPromptRating() {
        Intent intent = getIntent();
        boolean freshLaunch = intent.getBooleanExtra(IS_FRESH_APP_LAUNCH, false);
        // Removing the flag means a later call on this intent reads false and neither counts a
        // launch nor prompts.
        getIntent().removeExtra(IS_FRESH_APP_LAUNCH);
        boolean userAlreadyRatedLatestVersion = TSA.preferences.getAppRateSkipVersion() == AppVersionHelper.getVersionCode(this);
        if (FeatureFlags.isRatingPromptEnabled() && !TSA.globalPreferences.isPreviewMode() && !TSA.preferences.isAppRated() && freshLaunch && !userAlreadyRatedLatestVersion) {
            int launchCount = TSA.preferences.getAppRateLaunchesCount() + 1;
            TSA.preferences.setAppRateLaunchesCount(launchCount);
            return launchCount >= 3;
        } else {
            return false;
        }
    }


    /**
     * Keyboard shortcuts for the main sections.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Shortcuts fire only on key-down and only when the focused view is not a text editor, so
        // typing a letter into a field never navigates.
        View focused = getCurrentFocus();
        boolean isEditingText = focused != null && focused.onCheckIsTextEditor();
        if (event.getAction() == KeyEvent.ACTION_DOWN && !isEditingText) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_Q: {
                    showQuotes();
                    break;
                }
                case KeyEvent.KEYCODE_O: {
                    showOrdersTab(null);
                    break;
                }
                case KeyEvent.KEYCODE_P: {
                    showPositions();
                    break;
                }
                case KeyEvent.KEYCODE_A: {
                    showAbout();
                    break;
                }
                case KeyEvent.KEYCODE_B: {
                    showBalances();
                    break;
                }
                case KeyEvent.KEYCODE_L: {
                    // L calls logOut directly, without the leave-app confirmation that Back shows.
                    logOut();
                    break;
                }
                case KeyEvent.KEYCODE_S: {
                    showSettings(true);
                    break;
                }
            }
        }
        // The event always continues to the superclass, so a shortcut does not consume the key.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Quotes with no preset tab; the current tab stays as it is.
     */
    public final void showQuotesFragment(boolean pushOnBackstack) {
        showQuotesWithTab(pushOnBackstack, null);
    }

    /**
     * With an empty back stack Back would leave the app, so a confirmation dialog appears instead.
     * With entries on the stack, the superclass pops the last fragment transaction.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // Ask for confirmation before leaving the app
            AlertDialogs.AlertBuilder builder = AlertDialogs.builder(getString(R.string.leave_app_dialog_title_text), getString(R.string.leave_app_dialog_body_text));
            builder.setNegativeText(getString(R.string.leave_app_dialog_cancel_button));
            builder.setPositiveText(getString(R.string.leave_app_dialog_log_out_button));
            builder.setTag("leave_app_dialog_tag");
            // The dialog's tag is how onEvent(AlertDialogs.AlertResultEvent) picks out this
            // dialog's result from other alerts.
            builder.build().show(getSupportFragmentManager(), "");
        } else {
            super.onBackPressed();
        }
    }


    /**
     * The drawer toggle must see configuration changes to keep its indicator in step with the
     * drawer.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }


    /**
     * Order matters here. The EventBus registration comes first so events posted during setup
     * reach this activity. The drawer views and toggle must exist before populateDrawerMenu sets
     * the adapter on drawerList. The launch extras are routed last, once the drawer is in place.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventBus.getDefault().register(this);
        setContentView(R.layout.content_frame);

        // Reads and removes the fresh-launch flag; the rating dialog shows only when the third or
        // a later qualifying launch is reached.
        final boolean shouldPromptRating = shouldPromptRating();
        if (shouldPromptRating) {
            RateAppDialog.newInstance().show(getSupportFragmentManager(), "");
        }

        // set the initial actionbar for this screen
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.show();
        }
        drawerList = (ListView) findViewById(R.id.left_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle gets this activity twice, as both the activity and a second constructor
        // argument, and is added as the drawer listener so open and close state reach it.
        drawerToggle = new MainDrawerToggle(this, this, drawerLayout, getToolbar(), R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);

        drawerList.setOnItemClickListener(this);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // Builds the drawer items; this uses getConnectedLabel, so session or preview state must
        // already be available.
        populateDrawerMenu();
        TSA.Companion.refreshConnections();
        // Handles the launch extras. With no navigation extras, this falls through to
        // showDefaultFragment.
        handleNavigationIntent(getIntent().getExtras());
        logNotificationLaunch(getIntent().getExtras());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only a result from the leave-app dialog with buttonIndex 0 leads to onLogout, with an empty
     * title and message. Every other alert result is ignored here.
     */
    public void onEvent(AlertDialogs.AlertResultEvent event) {
        if (StringUtils.areEqual(event.tag, "leave_app_dialog_tag") && event.buttonIndex == 0) {
            onLogout("", "");
        }
    }

    /**
     * Dispatches on the tapped item's titleRes, not its position, so adding or reordering drawer
     * items needs no change here. Items whose titleRes matches no case, such as the User, Header
     * and Info rows, do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        final DrawerItem welcomeMessageItem = drawerAdapter.getItem(position);
        switch (welcomeMessageItem.titleRes) {
            case R.string.alert_manager:
                openAlertManager();
                break;
            case R.string.hotlists:
                showHotLists();
                break;

            case R.string.about:
                showAbout();
                break;

            case R.string.orders:
                showOrdersTab(null);
                break;

            case R.string.side_nav_trade_crypto:
                openCryptoTrade();
                break;

            // Both the logout and login entries lead to the same splash-screen restart.
            case R.string.logout:
            case R.string.login:
                logOut();
                break;

            case R.string.feedback:
                showFeedback();
                break;

            case R.string.quotes:
                showQuotes();
                break;

            case R.string.cashiering_tranfer_funds:
                showTransferFunds();
                break;

            case R.string.useq_message_from_monex:
                showMonexMessage();
                break;

            case R.string.balances:
                showBalances();
                break;

            case R.string.positions:
                showPositions();
                break;

            case R.string.app_settings:
                showSettings(true);
                break;
        }
    }

    /**
     * Handles intents delivered to an already-running instance, so a notification tapped while the
     * app is open still navigates and is logged.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleNavigationIntent(intent.getExtras());
        logNotificationLaunch(intent.getExtras());
    }

    /**
     * The home button opens or closes the drawer, and the drawer-only search item starts the
     * search. Both return true to mark the item as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home button toggles the drawer
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                if (drawerLayout.isDrawerOpen(drawerList)) {
                    drawerLayout.closeDrawers();
                } else {
                    drawerLayout.openDrawer(drawerList);
                    Analytics.logEvent("Main Activity Menu: Page View");
                }
                return true;

            // This item exists only while the drawer is open; onPrepareOptionsMenu adds and
            // removes it.
            case R.id.drawer_search: {
                onSearchRequested();
                Analytics.logEvent("Main Activity Menu Search: Page View");
            }
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Syncs the drawer toggle state.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle after the activity has restored its state, so the indicator matches
        // whether the drawer is open.
        drawerToggle.syncState();
    }

    /**
     * Runs only once drawerLayout is set. While the drawer is open, every existing item is hidden
     * and a search item is added after them. While it is closed, the search item is removed and
     * the other items show again.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (drawerLayout != null) {
            boolean drawerOpen = drawerLayout.isDrawerOpen(drawerList);
            // hide standard item views when the drawer is open
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setVisible(!drawerOpen);
            }
            if (drawerOpen) {
                // add a search item that only appears when the drawer is open
                Drawable d = getResources().getDrawable(ThemeAttrs.getResourceId(this, R.attr.actionbar_search_icon));
                menu.add(0, R.id.drawer_search, menu.size(), R.string.search).setIcon(d).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            } else {
                menu.removeItem(R.id.drawer_search);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Clears pending navigation, then puts back the fragment saved in onSaveInstanceState under
     * its original tag. This happens only when the fragment differs from the one already in
     * content_frame, which avoids replacing a fragment with itself.
     */
    @Override
    public void onRestoreInstanceState(Bundle inState) {
        super.onRestoreInstanceState(inState);
        clearPendingNavigation();
        Fragment fragment = getSupportFragmentManager().getFragment(inState, "current_fragment_bundle_key");
        // nothing was saved when no fragment was shown
        if (fragment != null && fragment != getCurrentFragment()) {
            replaceFragment(fragment, fragment.getTag(), true);
        }
    }

    /**
     * Saves a reference to the current content fragment so onRestoreInstanceState can put it back.
     * When content_frame is empty, nothing is written.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            getSupportFragmentManager().putFragment(outState, "current_fragment_bundle_key", currentFragment);
        }
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * Resets both navigation fields. Every screen switch calls this before it changes the content,
     * so an old title or selection cannot carry over.
     */
    public final void clearPendingNavigation() {
        savedTitle = null;
        selectedMenuIndex = -1;
    }

    /**
     * Posts the close through a new Handler on the calling thread's looper after 50 ms, instead of
     * closing the drawer at once.
     */
    public final void closeDrawerDelayed() {
        new Handler().postDelayed(new CloseDrawerRunnable(this), 50);
    }

    /**
     * Replaces the adapter with a new one each time, so calling this again rebuilds the menu
     * instead of appending to it. The order is fixed: user label, primary screens, the "other"
     * header, secondary entries, logout, then the version footer.
     */
    public final void populateDrawerMenu() {
        drawerAdapter = new DrawerAdapter(this);
        // True in preview mode. It is passed as isUnavailable, so the hot lists, alert manager,
        // cashiering and settings entries show the unavailable message there.
        final boolean canEnter = TSA.globalPreferences.isPreviewMode();

        // welcome message
        if (FeatureFlags.isNisa()) {
            // The user row's logo attribute follows the same flag order that getView uses to
            // choose between its two logo views.
            drawerAdapter.add(DrawerItem.createUser(getConnectedLabel(), R.attr.nisa_logo));
        } else if (FeatureFlags.isMonexMargin()) {
            drawerAdapter.add(DrawerItem.createUser(getConnectedLabel(), R.attr.monex_margin_logo));
        } else {
            drawerAdapter.add(DrawerItem.createUser(getConnectedLabel(), 0));
        }
        // Primary
        drawerAdapter.add(DrawerItem.createPrimaryItem(R.string.quotes, R.attr.quotes_icon));
        drawerAdapter.add(DrawerItem.createPrimary(R.string.hotlists, R.attr.hot_list_icon, canEnter));
        drawerAdapter.add(DrawerItem.createPrimaryItem(R.string.orders, R.attr.orders_icon));
        drawerAdapter.add(DrawerItem.createPrimaryItem(R.string.positions, R.attr.positions_icon));
        drawerAdapter.add(DrawerItem.createPrimaryItem(R.string.balances, R.attr.balances_icon));
        // Optional entries such as alert manager, crypto, cashiering and the message entry are
        // added only when their feature flag is on, so their positions in the list vary.
        if (FeatureFlags.isAlertManagerEnabled()) {
            drawerAdapter.add(DrawerItem.createPrimary(R.string.alert_manager, R.attr.alert_icon, canEnter));
        }
        drawerAdapter.add(DrawerItem.createHeader(R.string.main_menu_other));
        // Secondary
        if (FeatureFlags.isCryptoTradingEnabled(this)) {
            drawerAdapter.add(DrawerItem.createSecondaryItem(R.string.side_nav_trade_crypto, R.attr.trade_crypto_icon));
        }
        if (FeatureFlags.isCashieringEnabled()) {
            drawerAdapter.add(DrawerItem.createSecondary(R.string.cashiering_tranfer_funds, R.attr.cashiering_icon, canEnter));
        }
        drawerAdapter.add(DrawerItem.createSecondary(R.string.app_settings, R.attr.settings_icon, canEnter));
        drawerAdapter.add(DrawerItem.createSecondaryItem(R.string.feedback, R.attr.feedback_icon));
        drawerAdapter.add(DrawerItem.createSecondaryItem(R.string.about, R.attr.about_icon));
        //message from monex
        if (FeatureFlags.isUseqBuild()) {
            drawerAdapter.add(DrawerItem.createSecondaryItem(R.string.useq_message_from_monex, R.attr.message_icon));
        }
        // logout item
        drawerAdapter.add(DrawerItem.createSecondaryItem(R.string.logout, R.attr.logout_icon));

        // Version
        String version = AppVersionHelper.getVersionName(this);
        String copyright = FeatureFlags.isUseqBuild() ? getString(R.string.useq_copyright, Calendar.getInstance().get(Calendar.YEAR))
                : getString(R.string.copyright, Calendar.getInstance().get(Calendar.YEAR));

        drawerAdapter.add(DrawerItem.createInfo("\n" + version + "\n\n" + copyright + "\n\n\n\n\n\n"));

        // Attaching the new adapter is what shows the rebuilt menu; drawerList must already be
        // found by onCreate.
        drawerList.setAdapter(drawerAdapter);
    }

    public final boolean isBalancesShown() {
        return getCurrentFragment() instanceof BalancesFragment;
    }

    /**
     * Does nothing but close the drawer when Balances is already shown. Otherwise it reuses the
     * tagged fragment when one exists. pushOnBackstack is true from the menu and false for default
     * or notification routes.
     */
    public final void showBalancesTab(boolean pushOnBackstack) {
        if (isBalancesShown()) {
            closeDrawerDelayed();
            return;
        }
        clearPendingNavigation();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("balances_fragment_tag");
        if (fragment == null) {
            fragment = createBalancesFragment();
        }
        replaceFragment(fragment, "balances_fragment_tag", pushOnBackstack);
    }


    /**
     * True only for a bundle that has a non-empty GO_TO_ACTION string; a null bundle gives false.
     */
    public final boolean hasNavigationAction(Bundle extras) {
        if (extras == null) {
            return false;
        }

        String navigationAction = extras.getString(MainActivity.GO_TO_ACTION);
        return !StringUtils.isEmpty(navigationAction);
    }

    /**
     * Same pattern as showBalancesTab, with the positions tag and fragment.
     */
    public final void showPositionsTab(boolean pushOnBackstack) {
        if (isPositionsShown()) {
            closeDrawerDelayed();
            return;
        }

        clearPendingNavigation();

        Fragment fragment = getSupportFragmentManager().findFragmentByTag("positions_fragment_tag");
        if (fragment == null) {
            fragment = createPositionsFragment();
        }
        replaceFragment(fragment, "positions_fragment_tag", pushOnBackstack);
    }

    /**
     * Every fragment switch goes through here. The transaction adds an unnamed back-stack entry
     * only when pushInHistory is set, replaces whatever is in content_frame under the given tag,
     * commits, and then schedules the drawer to close.
     */
    public final void replaceFragment(Fragment fragment, String tag, boolean pushInHistory) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(4099);
        if (pushInHistory) {
            // With a back-stack entry, Back pops this replacement; without one, Back on this
            // screen leads to the leave-app dialog when the stack is empty.
            ft.addToBackStack((String) null);
        }
        ft.replace(R.id.content_frame, fragment, tag);
        ft.commit();
        // Closing the drawer here means callers that switch fragments need not close it
        // themselves.
        closeDrawerDelayed();
    }

    /**
     * The early return tests for a RefreshFragment, the class this method creates. Pending
     * navigation is cleared before the preview-mode check, so a blocked attempt still resets the
     * kept title and selection.
     */
    public final void showHotListsTab(boolean pushOnBackstack) {
        if (isAlertManagerShown()) {
            closeDrawerDelayed();
            return;
        }
        clearPendingNavigation();

        if (TSA.globalPreferences.isPreviewMode()) {
            closeDrawerDelayed();
            ProgressDialogs.showPreviewModeUnavailable(this);
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("hotlists_fragment_tag");
            if (fragment == null) {
                fragment = createHotListsFragment();
            }

            replaceFragment(fragment, "hotlists_fragment_tag", pushOnBackstack);
        }
    }


    /**
     * A LogoutEvent posted anywhere on the bus takes the same path as the Log Out menu entry.
     */
    public void onEvent(LogoutEvent event) {
        logOut();
    }

    /**
     * Opens the column editor for the quote list carried in the event.
     */
    public void onEvent(QuoteListFragment.ColumnSettingsEvent event) {
        Quote selectedList = event.quoteList;
        if (selectedList instanceof Quote) {
            openQuoteListColumnEditor(selectedList);
        } else {
            openQuoteListColumnEditor(selectedList);
        }
    }

    /**
     * Logs the menu choice and always pushes Orders on the back stack. A null id focuses no
     * particular order.
     */
    public final void showOrdersTab(String selectedOrderId) {
        Analytics.logEvent("Main Activity Menu: Orders Selected");
        showOrdersWithFocus(selectedOrderId, true);
    }

    /**
     * Forwards the column title from the hot-list screen to the full-screen column editor.
     */
    public void onEvent(RefreshFragment.HotListColumnEvent event) {
        String customTitle = event.columnTitle;
        openHotListColumnEditor(customTitle);
    }

    /**
     * Clears the navigation state before starting symbol detail, so returning does not restore a
     * stale title.
     */
    public final void openSymbolDetail(Instrument orderLeg) {
        clearPendingNavigation(); // clears the saved action bar title
        SymbolDetailActivity.start(this, orderLeg);
    }

    public void onEvent(QuoteListFragment.ManageListsEvent event) {
        openQuoteListEditor();
    }

    /**
     * Passes the list's id and name to the full-screen dialog, along with the dialog name that
     * selects the symbol editor.
     */
    public final void openQuoteListSymbolEditor(Quote quoteList) {
        clearPendingNavigation();
        Analytics.logEvent("Main Activity Menu: Manage Quote List Selected");
        Intent intent = new Intent(this, FullScreenDialogActivity.class);
        intent.putExtra("bundle_extras_quote_list_id", quoteList.getId());
        intent.putExtra("bundle_extras_quote_list_name", quoteList.getName());
        intent.putExtra("full_screen_dialog_activity_dialog_name", FullScreenDialogActivity.DialogName.QuoteListSymbolEditor.name());
        startActivity(intent);
    }

    public void onEvent(QuoteListFragment.EditSymbolsEvent event) {
        openQuoteListSymbolEditor(event.selectedList);
    }

    /**
     * When quotes are already shown, a non-empty tab is applied straight to the live fragment and
     * no transaction runs. Otherwise a non-empty tab goes into the fragment's arguments under
     * "selected_tab_extra". Any existing arguments bundle is reused, so other values in it are
     * kept.
     */
    public final void showQuotesWithTab(boolean pushOnBackstack, String selectedTab) {
        if (getCurrentFragment() instanceof QuoteListFragment) {
            closeDrawerDelayed();
            if (!StringUtils.isEmpty(selectedTab)) {
                ((QuoteListFragment) getCurrentFragment()).setSelectedTab(selectedTab);
            }
            return;
        }

        clearPendingNavigation();

        Fragment fragment = getSupportFragmentManager().findFragmentByTag("quote_fragment_tag");
        if (fragment == null) {
            fragment = new QuoteListFragment();
        }

        if (!StringUtils.isEmpty(selectedTab)) {
            Bundle args = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
            args.putString("selected_tab_extra", selectedTab);
            fragment.setArguments(args);
        }

        replaceFragment(fragment, "quote_fragment_tag", pushOnBackstack);
    }

    /**
     * The event's instrument is passed to openSymbolDetail.
     */
    public void onEvent(SymbolDetailEvent closeEvent) {
        openSymbolDetail(closeEvent.instrument);
    }

    /**
     * The column title travels as an extra next to the dialog name that selects the hot-list
     * column editor.
     */
    public final void openHotListColumnEditor(String customColumnTitle) {
        clearPendingNavigation();
        Intent intent = new Intent(this, FullScreenDialogActivity.class);
        intent.putExtra("full_screen_dialog_activity_dialog_name", FullScreenDialogActivity.DialogName.HotListColumnEditor.name());
        intent.putExtra("custom_column_header_title", customColumnTitle);
        startActivity(intent);
    }

    /**
     * Starts the trade screen with the event's order source as origin and its account as the
     * order.
     */
    public void onEvent(OrdersFragment.AccountOrders o) {
        TradeActivity.Builder builder = TradeActivity.newBuilder(1);
        builder.setOrigin(o.orderSource);
        builder.setOrder(o.account);
        builder.start(this);
    }

    /**
     * Starts the trade screen with Orders as origin, the tab data as instrument and the tab filter
     * as the order.
     */
    public void onEvent(OrdersFragment.TabState current) {
        TradeActivity.Builder builder = TradeActivity.newBuilder(0);
        builder.setOrigin(QuoteSource.Orders);
        builder.setInstrument(current.tabData);
        builder.setOrder(current.tabFilter);
        builder.start(this);
    }

    /**
     * Two routes. A NavigationTarget under BUNDLE_NAVIGATION_INTENT wins and uses the menu
     * methods, which push on the back stack. Without it, push extras are read from GO_TO_ACTION,
     * and those screens are not pushed. An unknown action, or a bundle with neither kind of extra,
     * falls to showDefaultFragment.
     */
    public final void handleNavigationIntent(Bundle bundle) {
        Object navigationTarget = bundle == null ? null : bundle.get(BUNDLE_NAVIGATION_INTENT);
        if (navigationTarget != null) {
            // The stored value is cast to NavigationTarget, so the extra must hold that enum type.
            switch ((NavigationTarget) navigationTarget) {
                case Orders:
                    String selectedOrderId = bundle.getString("focus_order_id");
                    showOrdersTab(selectedOrderId);
                    break;

                case Positions:
                    showPositions();
                    break;

                case Balances:
                    showBalances();
                    break;

                case Logout:
                    logOut();
                    break;

                case Funding:
                    showTransferFunds();
                    break;

                // Both cases log the title and message to Crashlytics, then send the user to the
                // login screen with them as dialog extras.
                case ForcedLogout:
                case UnknownError:
                    String logoutTitle = bundle.getString("bundle_dialog_title_arg");
                    String logoutMessage = bundle.getString("bundle_dialog_message_arg");
                    FirebaseCrashlytics.getInstance().log("In ForcedLogout. Title: " + logoutTitle + " And Message: " + logoutMessage);
                    onLogout(logoutTitle, logoutMessage);
                    break;
            }
        } else {
            // now try to handle navigation intent from push notification extras
            if (hasNavigationAction(bundle)) {
                // now handle it
                String navigationAction = bundle.getString(MainActivity.GO_TO_ACTION);
                String data = bundle.getString(MainActivity.GO_TO_DATA);
                // Example: GO_TO_ACTION "quotes" with GO_TO_DATA "x" calls
                // showQuotesWithTab(false, "x"); "orders" uses GO_TO_DATA as the order id to
                // focus.
                switch (navigationAction) {
                    case "orders": {
                        // Not pushed on the back stack, so Back from a screen opened by a
                        // notification leads straight to the leave-app dialog if nothing else is
                        // stacked.
                        showOrdersWithFocus(data, false);
                        break;
                    }
                    case "balances": {
                        showBalancesTab(false);
                        break;
                    }
                    case "quotes": {
                        showQuotesWithTab(false, data);
                        break;
                    }
                    case "hotlists": {
                        StringUtils.isEmpty(data);
                        showHotListsTab(false);
                        break;
                    }
                    case "settings": {
                        showSettings(false);
                        break;
                    }
                    // An unrecognised action string falls back to the landing page, which is
                    // placed only when no fragment is shown yet.
                    default: {
                        showDefaultFragment();
                    }
                }
            } else {
                showDefaultFragment();
            }
        }
    }

    public void onEvent(OrdersFragment.EmptyParams params) {
        openFullScreenEditor(FullScreenDialogActivity.DialogName.UsOrdersColumnEditor);
    }

    public void onEvent(PositionsFragment.ColumnManagerRequest event) {
        openFullScreenEditor(FullScreenDialogActivity.DialogName.UsPositionsColumnEditor);
    }

    /**
     * When Orders is already shown, the id, null included, goes straight to the live fragment's
     * focusOrder and no transaction runs. Otherwise the tagged or new fragment gets the id only
     * when it is non-empty. That fragment must implement FocusedOrderHolder, or the cast throws.
     */
    public final void showOrdersWithFocus(String selectedOrderId, boolean pushOnBackstack) {
        if (isOrdersShown()) {
            closeDrawerDelayed();
            ((OrdersFragment) getCurrentFragment()).focusOrder(selectedOrderId);
            return;
        }
        clearPendingNavigation();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("orders_fragment_tag");
        if (fragment == null) {
            fragment = createOrdersFragment();
        }
        FocusedOrderHolder ordersFragment = (FocusedOrderHolder) fragment;
        if (!StringUtils.isEmpty(selectedOrderId) && ordersFragment != null) {
            ordersFragment.setFocusedOrderId(selectedOrderId);
        }
        replaceFragment(fragment, "orders_fragment_tag", pushOnBackstack);
    }

    public void onEvent(SettingsFragment.NotificationSettingsAction action) {
        openAlertSettings();
    }

    public void onEvent(SettingsFragment.OrderDefaultsAction event) {
        Analytics.logEvent("Buying Power Warnings Button Clicked");
        startActivity(new Intent(this, OrderEntryDefaultsActivity.class));
    }

    public void onEvent(SettingsFragment.LoginSecuritySettingsAction event) {
        startActivity(new Intent(this, LoginSecuritySettingsActivity.class));
    }

    /**
     * In isUseqBuild builds the drawer is rebuilt when the account list arrives, so entries that
     * depend on it are refreshed.
     */
    public void onEvent(TSA.AccountList event) {
        if(FeatureFlags.isUseqBuild()) {
            populateDrawerMenu();
        }
    }

    /**
     * Logs every attempt, then does nothing but close the drawer if Settings is already shown.
     * Preview mode shows the unavailable notice instead of opening the screen.
     */
    public final void showSettings(boolean pushOnBackstack) {
        Analytics.logEvent("Main Activity Menu: Settings Selected");

        // Ignore if we are already displaying the Settings Fragment
        if (getCurrentFragment() instanceof SettingsFragment) {
            closeDrawerDelayed();
            return;
        }

        clearPendingNavigation();
        if (TSA.globalPreferences.isPreviewMode()) {
            closeDrawerDelayed();
            ProgressDialogs.showPreviewModeUnavailable(this);
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("setting_fragment_tag");
            if (fragment == null) {
                fragment = new SettingsFragment();
            }
            replaceFragment(fragment, "setting_fragment_tag", pushOnBackstack);
        }
    }

    /**
     * Unlike logOut, this goes straight to the login or get-started screen, chosen by a feature
     * flag. The title and text ride along as dialog extras, and the activity finishes so Back
     * cannot return here.
     */
    @Override
    public void onLogout(String title, String text) {
        Analytics.logEvent("Main Activity: Logout");
        Class<?> loginClass = FeatureFlags.useGetStartedScreen() ? GetStartedActivity.class : LoginActivity.class;
        startActivity(new Intent(this, loginClass)
                .putExtra("bundle_dialog_title_arg", title)
                .putExtra("bundle_dialog_message_arg", text));
        finish();
    }

    /**
     * The list id is passed as a string here, together with the list name and the dialog name that
     * selects the column editor.
     */
    public final void openQuoteListColumnEditor(final Quote quoteList) {
        clearPendingNavigation(); // clears the saved action bar title
        Intent intent = new Intent(this, FullScreenDialogActivity.class);
        intent.putExtra("bundle_extras_quote_list_id", quoteList.getId().toString());
        intent.putExtra("bundle_extras_quote_list_name", quoteList.getName());
        intent.putExtra("full_screen_dialog_activity_dialog_name", FullScreenDialogActivity.DialogName.QuoteListColumnEditor.name());
        startActivity(intent);
    }

    /**
     * Shared opener for editors that need only a dialog name, such as the orders and positions
     * column editors.
     */
    public final void openFullScreenEditor(FullScreenDialogActivity.DialogName dialog) {
        clearPendingNavigation();
        Intent intent = new Intent(this, FullScreenDialogActivity.class);
        intent.putExtra("full_screen_dialog_activity_dialog_name", dialog.name());
        startActivity(intent);
    }

    /**
     * Errors are ignored while the activity is not resumed, so no dialog is shown over a hidden
     * screen.
     */
    @Override
    public void onNetworkError(ApiError.Severity severity, String title, String message) {
        if (!isActivityResumed()) {
            return;
        }

        switch (severity) {
            // A fatal error ends the session: the disconnected text becomes the dialog title and
            // the error title becomes its message. Recoverable errors offer a retry, and bad input
            // shows only the title in an error dialog.
            case Fatal:
                onLogout(getString(R.string.disconnected), title);
                break;
            case Recoverable:
                new RetryRequestEvents(title, message).show(this, getSupportFragmentManager());
                break;
            case BadInput:
                showErrorDialog(title).show(getSupportFragmentManager(), "");
                break;
        }
    }

    /**
     * Sends one analytics event with the Source parameter when the extras name a non-empty
     * notification source. onCreate and onNewIntent both call this, once per delivered intent.
     */
    public final void logNotificationLaunch(Bundle extras) {
        if (extras != null && extras.containsKey(NOTIFICATION_SOURCE_ID)) {
            String sourceId = extras.getString(NOTIFICATION_SOURCE_ID);
            if (!StringUtils.isEmpty(sourceId)) {
                Analytics.Event builder = Analytics.createEvent("Push Notification: App Launched From Notification");
                builder.addParam("Source", sourceId);
                builder.send();
            }
        }
    }
}
