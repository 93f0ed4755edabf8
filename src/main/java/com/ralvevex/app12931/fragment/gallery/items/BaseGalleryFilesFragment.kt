/*
 * Shows a paged list of gallery files, either for the one album passed in the arguments or for all
 * items when there is none. onViewCreated reads the album, builds the presenter, sets up the
 * toolbar, list and pull-to-refresh, then asks for the first page. Scrolling past the end asks for
 * the next page, using the last loaded item's id as the cursor. The success callback replaces or
 * appends to albumFiles and hands them to the adapter. Subclasses supply the layout, toolbar setup
 * and layout manager.
 */
package com.ralvevex.app12931.fragment.gallery.items

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.base.fragment.BaseFragment
import com.ralvevex.app12931.model.PaginationResponse
import com.ralvevex.app12931.model.gallery.Album
import com.ralvevex.app12931.model.gallery.albumfile.AlbumFile
import com.ralvevex.app12931.recycler.RecyclerOverScrollListener
import com.ralvevex.app12931.recycler.adapter.gallery.GalleryPhotoAdapter
import com.ralvevex.app12931.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.toast.showErrorToast
import com.ralvevex.app12931.view.PlaceholderView
import com.ralvevex.app12931.view.RecyclerViewWithEmptyPlaceholder

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter

import timber.log.Timber

abstract class BaseGalleryFilesFragment : BaseFragment(), GalleryFilesContract.View {

    companion object {
        private const val ALBUM_EXTRA = "ALBUM_EXTRA"

        @JvmStatic
        val TAG: String = BaseGalleryFilesFragment::class.java.simpleName
    }

    private var album: Album? = null

    /**
     * Guards only the scroll-driven next-page request: it is set in the scroll listener and
     * cleared in both the success and error callbacks. Pull-to-refresh does not set it.
     */
    private var isLoading = false

    /**
     * Latest page received. Its isLast flag and last item id drive paging; it is null before the
     * first success and after an error, so no scroll paging happens until a load succeeds.
     */
    private var paginationResponse: PaginationResponse<AlbumFile>? = null

    protected val statusBar: View by view(R.id.status_bar_container)

    protected val toolbar: Toolbar by view(R.id.toolbar)

    protected val menuController: MenuController by lazy {
        // The hosting activity must implement MenuController, or the first access throws
        // ClassCastException.
        activity as MenuController
    }

    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)

    private val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)

    private val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    protected val albumFiles = mutableListOf<AlbumFile>()

    private val adapter: GalleryPhotoAdapter by lazy {
        // The click handler finds the clicked row's image view through the layout manager and
        // passes it, the full list and the position to the gallery item screen.
        GalleryPhotoAdapter(menuController) { position ->
            val itemView: ImageView?
            val viewHolder = recycler.getLayoutManager()?.findViewByPosition(position)
            itemView = viewHolder?.findViewById(R.id.imageView)
            menuController.navigationController.goGalleryItem(itemView!!, albumFiles, position)
        }.also { it.setHasStableIds(true) }
    }

    protected lateinit var presenter: GalleryFilesContract.Presenter

    override fun getPresenter(): BasePresenter = presenter

    private var itemSizes: List<ViewGroup.LayoutParams>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The enter transition waits for data; it is resumed in
        // onAlbumFilesPaginationInfoRequestSuccess.
        postponeEnterTransition()

        return inflater.inflate(getLayoutIdRes(), container, false)
    }

    @LayoutRes
    protected abstract fun getLayoutIdRes(): Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")

        album = arguments?.getParcelable(ALBUM_EXTRA)
        // The presenter is created here, before the init calls and onResume, which use it.
        presenter = GalleryFilesPresenter(this, menuController)

        initToolbar()
        intiRecycler()
        initRefreshLayout()

        // Null cursors ask for the first page, and false marks a fresh load that clears the list
        // on success.
        album?.let { presenter.requestAlbumItems(it.id, null, null, false) } ?: presenter.requestAlbumAllItems(null, null, false)
    }

    abstract fun initToolbar()

    /**
     * The drawer is enabled only on the all-items screen, not inside an album.
     */
    override fun isDrawerEnabled() = album == null

    @CallSuper
    protected fun intiRecycler() {
        placeholder.setColor(menuController.brandColor)

        recycler.apply {
            setEmptyView(placeholder)
            setLayoutManager(createLayoutManager())
            // Requests the next page once the list is scrolled past its end
            addOnScrollListener(RecyclerOverScrollListener(getLayoutManager()!!) {
                // Pages only when no request is in flight, the server reported more pages and the
                // last page had data for the cursor. Example: last ids end at 57 and isLast is
                // false, so the next request asks after id 57 with isPagination true, appending.
                if (!isLoading && paginationResponse?.isLast == false && paginationResponse?.data?.isNotEmpty() == true) {
                    isLoading = true
                    refreshLayout.setRefreshing(true)

                    album?.let {
                        presenter.requestAlbumItems(it.id, paginationResponse!!.data.last().id, null, true)
                    } ?: presenter.requestAlbumAllItems(paginationResponse!!.data.last().id, null, true)
                }
            })
            // setFirstOnly(false) makes the alpha animation run on every bind, not just an item's
            // first appearance.
            adapter = AlphaInAnimationAdapter(this@BaseGalleryFilesFragment.adapter).also { it.setFirstOnly(false) }
            setHasFixedSize(true)
        }

        // Hook for subclass styling, run after the list is wired up.
        styleRecyclerView(recycler)
    }

    protected abstract fun RecyclerViewWithEmptyPlaceholder.createLayoutManager(): RecyclerView.LayoutManager

    open protected fun styleRecyclerView(recycler: RecyclerViewWithEmptyPlaceholder) {}

    private fun initRefreshLayout() = refreshLayout.apply {
        setColorSchemeColors(menuController.brandColor)
        setOnRefreshListener(this@BaseGalleryFilesFragment)
    }

    override fun onResume() {
        super.onResume()

        Timber.d("onResume")

        album?.let {
            toolbar.title = it.name
        } ?: run {
            // Falls back to the string resource when the server title is null or empty.
            toolbar.title = presenter.serverTitle().takeIfNotNullNorEmpty() ?: getString(R.string.PHOTO_GALLERY)
        }
    }

    override fun onPause() {
        super.onPause()

        Timber.d("onPause")

        // Stops the spinner so it is not left showing when the fragment returns.
        refreshLayout.apply {
            setRefreshing(false)
            destroyDrawingCache()
            clearAnimation()
        }
    }

    override fun onRefresh() {
        Timber.d("onRefresh")

        refreshLayout.setRefreshing(true)

        // Reloads from the first page, replacing the list on success; it does not touch isLoading.
        album?.let { presenter.requestAlbumItems(it.id, null, null, false) } ?: presenter.requestAlbumAllItems(null, null, false)
    }

    @UiThread
    final override fun onAlbumFilesPaginationInfoRequestSuccess(response: PaginationResponse<AlbumFile>, isPagination: Boolean) {
        Timber.d("onAlbumFilesPaginationInfoRequestSuccess")

        refreshLayout.setRefreshing(false)
        isLoading = false
        paginationResponse = response

        // A fresh load replaces the list, while a page appends: 20 items plus a next page of 20
        // gives 40.
        if (isPagination.not()) albumFiles.clear()

        albumFiles.addAll(response.data)
        // Sizes are recomputed for the whole list on each response.
        itemSizes = getItemSizes()
        adapter.setItems(albumFiles, itemSizes)

        placeholder.showText()

        startPostponedEnterTransition()
    }

    override fun onRequestError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestError")

        refreshLayout.setRefreshing(false)
        isLoading = false
        placeholder.showText()

        context!!.showErrorToast(errorId, errorMsg)

        // Dropping the response stops scroll paging until the next successful load.
        paginationResponse = null
    }

    /**
     * Subclasses may return per-item layout params; the base passes null to the adapter.
     */
    open fun getItemSizes(): List<ViewGroup.LayoutParams>? = null

    /**
     * Builds the arguments read in onViewCreated; a null album selects all-items mode.
     */
    protected fun getArgumentsBundle(album: Album?) = Bundle().apply {
        putParcelable(ALBUM_EXTRA, album)
    }
}
