/*
 * The News tab of symbol detail. The symbol's stories come from the server (NewsRequest), which saves
 * them in the news database; the list is always read back from that database, newest first
 * (DescendingComparator), in the view type the user last picked: Card (headline and teaser), Magazine
 * (thumbnail, headline and teaser) or Compact (headline only), kept in the user's preferences.
 * Pull to refresh fetches again (NewsRefreshListener). A tap on a story opens its url in the browser.
 */
package unnamed

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.volley.toolbox.NetworkImageView
import com.ralnobex.MobileTrading.R
import com.ralnobex.MobileTrading.SymbolDetail.BenzingaNewsDatabase
import com.ralnobex.MobileTrading.TSA
import java.util.concurrent.Executors

class CardClickHost : BaseFragment() {

    enum class ViewType { Card, Magazine, Compact }

    /** The row of view-type buttons above the list. */
    class ViewTypeHolder(val host: CardClickHost, view: View) {
        init {
            view.findViewById<View>(R.id.news_view_card)!!.setOnClickListener(CardClickListener(this))
            view.findViewById<View>(R.id.news_view_magazine)!!.setOnClickListener(MagazineClickListener(this))
            view.findViewById<View>(R.id.news_view_compact)!!.setOnClickListener(CompactClickListener(this))
        }

        companion object {
            @JvmStatic
            fun selectViewType(holder: ViewTypeHolder, type: ViewType) {
                holder.host.setViewType(type)
            }
        }
    }

    private var quote: Instrument? = null
    private var swipe: SwipeRefreshLayout? = null
    private var messageView: TextView? = null
    private var adapter: StoryAdapter? = null
    private var request: NewsRequest? = null
    private val io = Executors.newSingleThreadExecutor()
    private val main = Handler(Looper.getMainLooper())

    var viewType = ViewType.Card
        private set

    /** Ids of the stories the server last sent for this symbol; the list shows their cached copies. */
    var storyIds: Array<String?> = emptyArray()
        private set

    fun swipeRefreshLayout(): SwipeRefreshLayout? = swipe

    override fun getLogTag(): String = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        quote = arguments?.getParcelable(QUOTE_KEY)
        val stored = TSA.preferences.getLastHeadlineViewType()
        viewType = ViewType.values().firstOrNull { it.name == stored } ?: ViewType.Card
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_news, container, false)
        swipe = root.findViewById(R.id.news_swipe_refresh)
        swipe?.setOnRefreshListener(NewsRefreshListener(this))
        messageView = root.findViewById(R.id.news_message)
        adapter = StoryAdapter(inflater)
        val list = root.findViewById<ListView>(R.id.us_news_list)!!
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ ->
            val url = adapter?.getItem(position)?.note
            if (!StringUtils.isEmpty(url)) {
                ThemeAttrs.openUrl(requireActivity(), url)
            }
        }
        ViewTypeHolder(this, root)
        return root
    }

    override fun onStart() {
        super.onStart()
        if (request == null) {
            RefreshRunnable2(this).run() // on before the fetch starts: its reply turns it off
            refreshNews()
        } else {
            loadNews()
        }
    }

    override fun onDestroy() {
        request?.cancel()
        io.shutdown()
        super.onDestroy()
    }

    /** Fetches the symbol's stories from the server; they are cached, then shown from the cache. */
    fun refreshNews() {
        val symbol = quote?.symbol ?: return
        request?.cancel()
        val newsRequest = NewsRequest(this)
        newsRequest.setRequest(symbol, BenzingaNewsDatabase.getDatabase(requireContext())!!.getNewsDao(), NewsCallback())
        request = newsRequest
        newsRequest.execute()
    }

    /** Shows the cached copies of the stories last fetched, read off the main thread. */
    fun loadNews() {
        val ids = storyIds
        val dao = BenzingaNewsDatabase.getDatabase(requireContext())!!.getNewsDao()
        io.execute {
            val stories = dao.fetchOrders(ids).filterNotNull().sortedWith(DescendingComparator())
            main.post { show(stories, null) }
        }
    }

    fun setViewType(type: ViewType) {
        viewType = type
        TSA.preferences.setLastHeadlineViewType(type.name)
        adapter?.notifyDataSetChanged()
    }

    private fun show(stories: List<OrderRecord>, error: String?) {
        if (!isAdded) {
            return
        }
        swipe?.isRefreshing = false
        adapter?.stories = stories
        adapter?.notifyDataSetChanged()
        messageView?.visibility = if (stories.isEmpty()) View.VISIBLE else View.GONE
        messageView?.text = error ?: getString(R.string.news_none, quote?.symbol ?: "")
    }

    private inner class NewsCallback : NewsRequest.Callback {
        override fun onSuccess(stories: List<OrderRecord>) {
            storyIds = stories.map { it.id }.toTypedArray()
            loadNews()
        }

        override fun onError(errorCode: StreamErrors.ErrorCode, message: String) {
            show(adapter?.stories ?: emptyList(), getString(errorCode.messageResId))
        }
    }

    private inner class StoryAdapter(private val inflater: LayoutInflater) : BaseAdapter() {
        var stories: List<OrderRecord> = emptyList()

        override fun getCount() = stories.size

        override fun getItem(position: Int) = stories[position]

        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView ?: inflater.inflate(R.layout.news_list_item, parent, false)
            // OrderRecord holds a story as: type the title, symbol the teaser, status the author,
            // quantity the thumbnail URL, date the time it was written.
            val story = stories[position]
            view.findViewById<TextView>(R.id.news_title)!!.text = story.type
            view.findViewById<TextView>(R.id.news_date)!!.text = story.date?.toString(DATE_PATTERN) ?: ""
            val author = view.findViewById<TextView>(R.id.news_author)!!
            author.text = story.status
            author.visibility = if (viewType == ViewType.Compact) View.GONE else View.VISIBLE
            val teaser = view.findViewById<TextView>(R.id.news_body)!!
            teaser.text = story.symbol
            teaser.visibility = if (viewType == ViewType.Compact) View.GONE else View.VISIBLE
            val image = view.findViewById<NetworkImageView>(R.id.news_image)!!
            val thumbnail = story.quantity
            if (viewType == ViewType.Magazine && !StringUtils.isEmpty(thumbnail)) {
                image.visibility = View.VISIBLE
                BaseRequest.loadImage(thumbnail, image)
            } else {
                image.visibility = View.GONE
            }
            return view
        }
    }

    companion object {
        val TAG: String = LogHelper.makeTag(CardClickHost::class.java)
        const val QUOTE_KEY = "quote_key"
        private const val DATE_PATTERN = "MMM d, yyyy h:mm a"

        fun newInstance(quote: Instrument?): CardClickHost {
            val fragment = CardClickHost()
            val args = Bundle()
            args.putParcelable(QUOTE_KEY, quote)
            fragment.arguments = args
            return fragment
        }
    }
}
