package unnamed

import com.ralnobex.components.grid.GridedBaseAdapter
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import java.util.HashSet

/**
 * The data model for the position grids.
 * <p>
 * Maintains the list of rows that are visible in the grid.
 */
class WatchListModel {

    interface ChangeListener {
        fun onCollectionChanged()
        fun onFooterChanged()
        fun onComplete()
    }

    fun getSymbolSet(): HashSet<String> {
        val unique = HashSet<String>()
        val items = getLeafItems()
        for (item in items) {
            if (item.symbol != null) {
                unique.add(item.symbol)
            }
        }
        return unique
    }

    var listener: ChangeListener? = null
    /**
     * The rows that are visible in the grid.
     */
    private val rootItems = ArrayList<Node>()
    /**
     * Maps of Group orderId/children positionIds to their corresponding model objects.
     * Group keys point to Nodes that contain the list of children for that group.
     */
    private val map = LinkedHashMap<String, Node>()
    /**
     * The total row values if the user currently has positions.
     */
    var netValue: BigDecimal? = null
        private set
    var grossValue: BigDecimal? = null
        private set
    var cashValue: BigDecimal? = null
        private set
    var marginValue: BigDecimal? = null
        private set
    /**
     * True when the position data is complete.
     */
    var complete = false
        private set

    fun getItemCount(): Int {
        return rootItems.size
    }

    fun isEmpty(): Boolean {
        return getItemCount() == 0
    }

    fun hasNonZeroTotals(): Boolean {
        return (grossValue != null && !isZero(grossValue!!)
                || (cashValue != null && !isZero(cashValue!!))
                || (marginValue != null && !isZero(marginValue!!)))
    }

    private fun isZero(value: BigDecimal): Boolean {
        return value.compareTo(BigDecimal.ZERO) == 0
    }

    fun getItemAt(position: Int): Node? {
        return if (position < rootItems.size) {
            rootItems[position]
        } else null
    }

    fun getGroupAt(position: Int): PositionItem? {
        val node = getItemAt(position)
        return node?.data
    }

    fun getItem(key: String): Node? {
        return map[key]
    }

    fun containsItem(key: String): Boolean {
        return map.containsKey(key)
    }

    /**
     * Processes an update from the feed.
     * <p>
     * If the item is an individual position it will be either be added to the list
     * or updated.
     * <p>
     * If it's a group position, either keep or remove it based on its children.
     */
    fun applyGroupUpdate(data: PositionItem) {

        if (data.orderId == null || data.orderId.isEmpty()) return

        var needsRefresh = false

        if (data.orderId == ".TOTAL") {
            // The footer contains the total calculations.
            netValue = data.netValue ?: netValue
            grossValue = data.grossValue ?: grossValue
            cashValue = data.cashValue ?: cashValue
            marginValue = data.marginValue ?: marginValue
            // Refresh the footer if any of the values are non-zero.
            if (hasNonZeroTotals()) {
                listener?.onFooterChanged()
            }
        } else if (data.deleted == true) {
            // The entire group has been deleted so remove it and its children from the model.
            removeGroup(data.orderId)
            // Rebuild the list.
            rebuildVisibleRows()
            listener?.onCollectionChanged()
        } else if (data.positions != null) {
            // The group has children so add or update.
            val group: Node?
            // If the group didn't exist, it can be added right now.
            if (!containsItem(data.orderId)) {
                group = Node(data, null)
                map[data.orderId] = group
                if (shouldShowGroup(data)) {
                    needsRefresh = true
                }
            } else {
                group = getItem(data.orderId)
                group?.updateData(data)
            }

            if (group == null) return
            // Process child positions for the group
            for (childData in data.positions) {
                if (childData.positionId == null) continue
                // Child has been deleted
                if (childData.deleted == true) {
                    val childNode = getItem(childData.positionId)
                    if (childNode != null) {
                        group.children.remove(childNode)
                    }
                    map.remove(childData.positionId)
                    // Child was added or updated
                } else {
                    if (containsItem(childData.positionId)) {
                        val childNode = getItem(childData.positionId)
                        childNode?.updateData(childData)
                        continue
                    } else {
                        val child = Node(childData, data.orderId)
                        // A new position has been added.
                        group.children.add(child)
                        Collections.sort(group.children, DisplayIdComparator())
                        map[childData.positionId] = child
                    }
                }
                needsRefresh = true
            }

            // If the group is empty, remove it
            if (group.children.isEmpty()) {
                map.remove(data.orderId)
                needsRefresh = true
            }
            // If the visible rows changed, rebuild
            if (needsRefresh) {
                rebuildVisibleRows()
            }
            listener?.onCollectionChanged()
        }
        if (data.complete == true) {
            complete = true
            listener?.onComplete()
        }
    }

    private fun removeGroup(orderId: String) {
        val group = getItem(orderId)
        if (group != null) {
            for (child in group.children) {
                val positionId = child.data?.positionId
                if (positionId != null) {
                    map.remove(positionId)
                }
            }
            group.children.clear()
            val groupId = group.data?.orderId
            if (groupId != null) {
                map.remove(groupId)
            }
        }
    }

    fun clear() {
        rootItems.clear()
        map.clear()
        cashValue = null
        marginValue = null
        grossValue = null
        netValue = null
        complete = false
    }

    fun rebuildVisibleRows() {
        rootItems.clear()
        for (node in map.values) {
            if (node.isGroup) {
                if (node.hasVisibleChildren()) {
                    rootItems.add(node)
                } else {
                    rootItems.addAll(node.children)
                }
            }
        }
    }

    private fun shouldShowGroup(group: PositionItem): Boolean {
        val orderId = group.orderId
        // If the group already exists then it's definitely needed.
        if (map.containsKey(orderId)) {
            return true
        }
        val children = group.positions
        if (children == null || children.isEmpty()) {
            // No children so don't show the group.
            return false
        }
        if (children.size > 1) {
            // More than one child so show the group.
            return true
        } else if (children.size == 1) {
            // One child. If the position is one of the supported types, show the group.
            val child = children[0]
            val assetType = child.assetType
            if (assetType != null && assetType.isOption()) {
                return true
            }
        }
        return false
    }

    fun getLeafItems(): ArrayList<PositionItem> {
        val positions = ArrayList<PositionItem>()
        for (node in map.values) {
            if (!node.isGroup) {
                if (node.data != null)
                    positions.add(node.data!!)
            }
        }
        return positions
    }

    /**
     * Individual row for the model. Either corresponds to a group, or an individual position.
     */
    inner class Node(var data: PositionItem?, val parentId: String?) : GridedBaseAdapter.Item {
        val children = ArrayList<Node>()

        val key: String?
            get() = if (isGroup) data?.orderId else data?.positionId

        val displayId: String?
            get() = if (data != null && data!!.hasDisplaySymbol()) data?.displaySymbol else data?.symbol

        override fun isParent(): Boolean {
            return !children.isEmpty()
        }

        override fun isChild(): Boolean {
            if (StringUtils.isEmpty(parentId)) {
                return false
            }
            val parent = getItem(parentId!!)
            return parent != null && parent.hasVisibleChildren()
        }

        val isGroup: Boolean
            get() {
                val orderId = data?.orderId
                return !StringUtils.isEmpty(orderId)
            }

        fun hasVisibleChildren(): Boolean {
            return isChild() || children.size > 1
        }

        fun updateData(position: PositionItem) {
            this.data = this.data?.merge(position)
        }
    }

    companion object {
        val TAG: String = LogHelper.makeTag(WatchListModel::class.java)
    }
}
