package unnamed

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import java.util.ArrayList
import java.util.HashMap

/**
 * [FragmentPagerAdapter] that is backed by tags and titles instead of single [Fragment]s.
 *
 *
 * Fragments are retrieved by tag.
 */
/**
 * @param savedInstanceState The optional [Bundle] to restore the [TagTitleFragmentPagerAdapter]'s state.
 */
abstract class TagTitleFragmentPagerAdapter(private val fragmentManager: FragmentManager, savedInstanceState: Bundle?) : FragmentPagerAdapter(fragmentManager) {
    companion object {
        private val SAVE_KEY_TAG_ARRAY = "TagTitleFragmentViewPagerAdapter::TagArrayKey"
        private val SAVE_KEY_TITLE_ARRAY = "TagTitleFragmentViewPagerAdapter::TitleArrayKey"
        private val SAVE_KEY_CONTAINER_ID = "TagTitleFragmentViewPagerAdapter::ContainerIdKey"
    }

    /**
     * List of tags for the backing fragments with indices corresponding to titles.
     */
    private var tags = ArrayList<String>()

    /**
     * List of titles for the backing fragments with indices corresponding to tags.
     */
    private var titles = ArrayList<String>()

    /**
     * The backing [ViewPager]'s id.
     */
    private var containerId = -1

    /**
     * Cache for [Fragment]s so we can maintain them if they're removed from the [Fragment] manager.
     */
    private val fragmentCache = HashMap<String, Fragment>()

    /**
     * Get the number of views available.
     */
    override fun getCount(): Int {
        return tags.size
    }

    init {
        if (savedInstanceState != null) {
            tags = savedInstanceState.getStringArrayList(SAVE_KEY_TAG_ARRAY) ?: ArrayList()
            titles = savedInstanceState.getStringArrayList(SAVE_KEY_TITLE_ARRAY) ?: ArrayList()
            this.containerId = savedInstanceState.getInt(SAVE_KEY_CONTAINER_ID)
        }
    }

    /**
     * Adds a tag and title to the adapter.
     */
    fun addTab(tag: String, title: String) {
        if (!tags.contains(tag)) {
            tags.add(tag)
            titles.add(title)
        }
    }

    fun getFragmentByTag(tag: String): Fragment? {
        return getOrCreateFragment(indexOfTag(tag), tag)
    }

    fun indexOfTag(tag: String): Int {
        if (StringUtils.isEmpty(tag)) {
            return -1
        } else {
            var i = 0
            val count = tags.size
            while (i < count) {
                if (tag == tags[i]) {
                    return i
                }
                i++
            }
            return -1
        }
    }

    /**
     * This should be called with the activity's onSaveInstanceState.
     */
    override fun saveState(): Bundle {
        val bundle = Bundle()
        bundle.putStringArrayList(SAVE_KEY_TAG_ARRAY, tags)
        bundle.putStringArrayList(SAVE_KEY_TITLE_ARRAY, titles)
        bundle.putInt(SAVE_KEY_CONTAINER_ID, this.containerId)
        return bundle
    }

    /**
     * Looks up the fragment at index position in the fragment manager; if found, drops it from the cache and returns it.
     */
    fun removeFragmentAt(i: Int): Fragment? {
        val fragmentName = makeFragmentName(i.toLong())

        // first see if the fragment manager has it
        val fragment = fragmentManager.findFragmentByTag(fragmentName)

        if (fragment != null) {
            fragmentCache.remove(tags[i])
        }

        return fragment
    }

    /**
     * Returns the tag at this position.
     */
    fun getTagAt(i: Int): String {
        return tags[i]
    }

    /**
     * Creates a new [Fragment] for key at specified pager position.
     */
    protected abstract fun createFragment(key: String): Fragment

    /**
     * Return the Fragment associated with a specified position.
     */
    override fun getItem(position: Int): Fragment {
        return getOrCreateFragment(position, tags[position])
    }

    /**
     * Returns the title describing the specified page.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

    /**
     * Gets the fragment at position i from the fragment manager, else from the cache,
     * else creates it for key and caches it.
     */
    private fun getOrCreateFragment(i: Int, key: String): Fragment {
        // try getting it from the fragment manager
        val fragment = removeFragmentAt(i)

        if (fragment != null) {
            return fragment
        }

        // try getting it from our cache
        val cachedFragment = fragmentCache[key]

        if (cachedFragment != null) {
            return cachedFragment
        }

        // create it and then cache
        val navTarget = createFragment(key)
        fragmentCache[key] = navTarget
        return navTarget
    }

    /**
     * Gets the tag used by [FragmentManager] for fragment with position id
     */
    private fun makeFragmentName(viewId: Long): String {
        return "android:switcher:$containerId:$viewId"
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        containerId = container.id
        return super.instantiateItem(container, position)
    }
}
