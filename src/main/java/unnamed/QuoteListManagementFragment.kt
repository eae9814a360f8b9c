/*
 * Screen for editing watch lists. It shows their names in a reorderable list and adds new lists
 * from a name dialog. Picking a row opens an action mode to rename or remove that list. Rows read
 * straight from the view model's quotes, which QuoteListObserver replaces whenever the watch lists
 * reloaded by reloadData change. Edits stay in the view model until a loader load-complete event.
 * syncWatchLists then hands them on, with a loading overlay that finishActivity or
 * showNetworkError hides. actionMode and actionModeCallback are set and cleared together.
 */
package unnamed

import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.ralnobex.MobileTrading.R
import java.util.UUID

class QuoteListManagementFragment
    : BaseListFragment() {

    var adapter: QuoteNamesListAdapter? = null
    var actionMode: ActionMode? = null
    // Holds the position that the open action mode acts on.
    private var actionModeCallback: ActionModeCallback? = null
    lateinit var rootView: View
    // The snackbar currently showing, so a new selection can dismiss a pending undo.
    var snackbar: Snackbar? = null
    var loadingView: View? = null
    var watchListsLoader: WatchListsLoader? = null
    var viewModel: QuoteListViewModel2? = null
    private val TAG = LogHelper.makeTag(QuoteListManagementFragment::class.java)

    override fun getLogTag(): String = TAG

    fun dismissSnackbar() {
        snackbar?.dismiss()
        snackbar = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = with(inflater) {
            inflate(R.layout.fragment_quote_list_management, container, false).apply {
                // The view model is scoped to this fragment, so it outlives view recreation.
                viewModel = ViewModelProvider(this@QuoteListManagementFragment).get(QuoteListViewModel2::class.java)
                viewModel?.watchLists?.observe(viewLifecycleOwner, QuoteListObserver(this@QuoteListManagementFragment))
                adapter = QuoteNamesListAdapter().apply {
                    // Swipe removal is turned off when the watch-lists feature flag is on.
                    swipeEnabled = !FeatureFlags.isWatchListsEnabled()
                }
                // The !! throws if the layout lacks the add button.
                findViewById<ImageButton>(R.id.add_quote_list_button)!!.setOnClickListener(AddQuoteClickListener(this@QuoteListManagementFragment))
                loadingView = findViewById(R.id.loading_layout)
                viewModel?.resultState?.observe(viewLifecycleOwner, ResultStateObserver(this@QuoteListManagementFragment))
            }

        }

        return rootView
    }

    fun onEvent(event: EditTextDialogFragment.ListEntry) {
        val index = event.index
        // An index of -1 means a brand-new list. Any other index renames the list at that
        // position.
        if (index != -1) {
            viewModel?.renameQuote(event.name, index)
        } else {
            viewModel?.addQuote(
                    WatchList(
                            "",
                            event.name,
                            QuoteListUtils.makeDefaultQuoteList(),
                            0
                    )
            )
        }
        if (FeatureFlags.isWatchListsEnabled()) {
            viewModel?.sortQuotes()
        }
        adapter?.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loader needs a live activity, so it is built here rather than in onCreateView.
        watchListsLoader = WatchListsLoader(requireActivity(), false)
        watchListsLoader?.inflateActions()
        // The result arrives through the watch-list observer registered in onCreateView.
        reloadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun isReorderEnabled(): Boolean {
        return true
    }

    override fun getListAdapter(): BaseListFragment.BaseListAdapter? {
        return adapter
    }

    inner class QuoteNamesListAdapter : BaseListFragment.BaseListAdapter() {
        override fun getItemText(position: Int): String {
            return viewModel?.getQuotes()?.get(position)?.name ?: ""
        }

        override fun removeItem(position: Int) {
            // Ending the action mode first clears the selection and the has-changes flag through
            // onDestroyActionMode.
            actionMode?.finish()
            removeQuote(position)
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getCount(): Int {
            return viewModel?.getQuotes()?.size ?: 0
        }

        override fun getItem(position: Int): Any {
            // An empty placeholder list is returned when no view model is available.
            return viewModel?.getQuotes()?.get(position) ?: WatchList("", "", ArrayList(), 0)

        }

        private inner class ViewHolder : BaseListFragment.BaseListAdapter.BaseViewHolder()

        override fun getItemView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
            val view: View
            val viewHolder: ViewHolder
            /**
             * Rows are recycled: a new row stores its holder in the view tag, and a reused row
             * reads it back.
             */
            if (convertView == null) {
                viewHolder = ViewHolder()
                view = LayoutInflater.from(activity).inflate(R.layout.item_quote_list_item, viewGroup, false).apply {
                    viewHolder.nameView = findViewById(R.id.symbol_list_item_name)
                    bindHolder(this, viewHolder)
                    tag = viewHolder
                }
            } else {
                view = convertView
                viewHolder = convertView.tag as ViewHolder
            }
            viewHolder.nameView.text = getItemText(position)
            return view
        }

        override fun moveItem(from: Int, to: Int) {
            // A missing view model counts as not moved, so no refresh happens.
            val moved = viewModel?.moveQuote(from, to) ?: false
            if (moved) {
                notifyDataSetChanged()
            }
        }
    }

    private inner class ActionModeCallback(var selectedItem: Int) : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            // The has-changes flag stays true only while the action mode is open.
            viewModel?.setHasChanges(true)
            mode.menuInflater.inflate(R.menu.quote_list_management_actionmode, menu)
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            // selectedItem may have been retargeted by onItemSelected while the mode was open, so
            // the latest row is used.
            val position: Int = selectedItem
            when (item.itemId) {
                R.id.quote_list_management_remove -> {
                    removeQuote(position)
                }
                R.id.quote_list_management_rename -> {
                    // Without a fragment manager, no rename dialog opens. The position becomes the
                    // dialog's index, which onEvent treats as a rename.
                    fragmentManager?.let {
                        val names = viewModel?.getQuoteNames() ?: ArrayList()
                        EditTextDialogFragment.newInstance(
                                getString(R.string.edit_quote_list_name),
                                names[position],
                                R.drawable.ic_edit,
                                names,
                                position).show(it, "")
                    }
                }
            }
            // Finishing after either action runs onDestroyActionMode, which resets the selection
            // state.
            mode.finish()
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            clearSelection()
            viewModel?.setHasChanges(false)
            actionMode = null
            actionModeCallback = null
        }
    }

    // The action mode has three cases. With no open mode, picking row 2 starts one for row 2.
    // Picking row 2 again closes the mode. Picking row 4 instead keeps the mode open and retargets
    // it to row 4.
    public override fun onItemSelected(position: Int) {
        val myActionMode = actionMode
        if (myActionMode == null) {
            activity?.let {
                actionModeCallback = ActionModeCallback(position)
                actionMode = it.startActionMode(actionModeCallback)
            }
        } else {
            if (actionModeCallback?.selectedItem == position) {
                myActionMode.finish()
                actionMode = null
                actionModeCallback = null
                clearSelection()
            } else {
                actionModeCallback?.selectedItem = position
            }

        }

        // Any selection change dismisses a pending undo snackbar.
        dismissSnackbar()
    }

    override fun removeItem(position: Int) {
        adapter?.remove(position)
    }

    fun removeQuote(position: Int) {
        // A null result means nothing was removed, so no snackbar appears.
        val quote = viewModel?.removeQuoteAt(position)
        if ((quote != null)) {
            adapter?.notifyDataSetInvalidated()
            // The size is read after removal. For example, removing row 1 of 4 gives the undo
            // action size 3 and position 1.
            val size = viewModel?.getQuotes()?.size ?: return
            snackbar = Snackbar.make(rootView, getString(R.string.list_editor_item_removed, quote.name), Snackbar.LENGTH_LONG).apply {
                setAction(R.string.undo, ChoiceClickListener(this@QuoteListManagementFragment, size, position, quote))
                show()
            }
        }
    }

    fun onEvent(event: AlertDialogs.AlertResultEvent) {
        activity?.let {
            it.finish()
        }
    }

    fun onEvent(event: WatchListsLoader.LoadFailedEvent) {
        activity?.let {
            it.finish()
        }

    }

    // If the view model is missing, this check still passes, and syncWatchLists then returns
    // without saving. With three lists it syncs; with none it only shows the error snackbar.
    fun onEvent(event: WatchListsLoader.LoadCompleteEvent) {
        if (!(viewModel?.getQuotes()?.isEmpty() ?: false)) {
            // Loader actions stay disabled and the overlay stays visible until finishActivity or
            // showNetworkError runs.
            watchListsLoader?.setActionsEnabled(false)
            loadingView?.visibility = View.VISIBLE
            syncWatchLists()
        } else {
            snackbar = Snackbar.make(
                    rootView,
                    getString(R.string.empty_quote_list_error_message),
                    Snackbar.LENGTH_LONG
            )
            snackbar?.show()
        }
    }

    /** Reads the lists again; the lists observer shows them. */
    fun reloadData() {
        viewModel?.repository?.loadWatchLists()
    }

    fun finishActivity() {
        activity?.let {
            // The overlay is hidden only while the fragment still has an activity.
            loadingView?.visibility = View.GONE
            it.finish()
        }
    }

    fun showNetworkError() {
        activity ?: return
        loadingView?.visibility = View.GONE
        fragmentManager?.let {
            AlertDialogs.builder(
                    getString(R.string.network_error),
                    getString(R.string.watch_list_network_error))
                    .apply {
                        setPositiveText(getString(R.string.ok))
                        setIcon(R.drawable.ic_notification_icon)
                    }
                    .build()
                    .show(it, "")
        }

    }

    fun syncWatchLists() {
        (viewModel?.getQuotes() ?: return).let {
            // With the flag off, every edited list is saved as a whole and the screen closes, with
            // no per-list comparison.
            if (!FeatureFlags.isWatchListsEnabled()) {
                viewModel?.saveUpdatedQuotes(it)
                finishActivity()
                return
            }
            // If the stored watch lists have no value yet, nothing is saved.
            viewModel?.watchLists?.value?.let { localWatchLists ->
                val toSyncWatchLists = ArrayList<Quote>()
                val toRemove = ArrayList<Quote>()

                // Determine which lists to add
                it.forEach { newList ->
                    if (StringUtils.isEmpty(newList.id)) {
                        if (!FeatureFlags.isWatchListsEnabled()) {
                            val id = UUID.randomUUID().toString()
                            toSyncWatchLists.add(
                                WatchList(
                                        id,
                                        newList.name,
                                        newList.symbols,
                                        newList.revision
                                )
                            )
                        } else {
                            toSyncWatchLists.add(newList)
                        }
                    }
                }

                // Determine which lists to update
                localWatchLists.forEach { currentList ->
                    var skip = false
                    for (newList in it) {
                        if (StringUtils.areEqual(newList.id, currentList.id)) {
                            if (newList != currentList) {
                                toSyncWatchLists.add(newList)
                            }
                            skip = true
                            break
                        }
                    }
                    if (!skip) toRemove.add(currentList)
                }
                // The outcome of saving is handed to a SyncProvider holding this fragment.
                viewModel?.saveChanges(toSyncWatchLists, toRemove, SyncProvider(this@QuoteListManagementFragment))
            }
        }
    }

}
