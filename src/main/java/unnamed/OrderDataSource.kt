package unnamed

interface OrderDataSource {

    /**
     * Fetches the orders that match the supplied ids.
     *
     * @param orderIds the ids to fetch
     * @return the matching OrderRecords
     */
    fun fetchOrders(orderIds: Array<String?>): List<OrderRecord?>
    fun clear()

    /**
     * Save all orders to the data source.
     *
     * @param records the OrderRecord's to save
     */
    fun saveOrders(records: Array<OrderRecord?>?)
}
