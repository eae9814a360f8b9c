package unnamed

class ScreenRefreshCallback(private val fragment: MatrixFragment) : MatrixRefresher.Listener {
    override fun onRefreshRequested() {
        MatrixFragment.prepareRefresh(fragment)
        fragment.refresh()
    }
}
