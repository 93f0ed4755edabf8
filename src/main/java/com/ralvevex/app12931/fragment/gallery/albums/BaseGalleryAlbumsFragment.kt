/*
 * Base class for screens that list gallery albums page by page in a pull-to-refresh list. onAttach
 * takes the activity's MenuController. onViewCreated builds the presenter, sets up the toolbar,
 * recycler and refresh layout, then requests the first page. Every request goes through
 * getAlbumPaginationInfo, which sets isLoading; the presenter's success or error callback clears
 * it and updates isLast, the adapter and the placeholder. Subclasses supply the layout and the
 * toolbar styling.
 */
package com.ralvevex.app12931.fragment.gallery.albums

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.base.fragment.BaseFragment
import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.model.PaginationResponse
import com.ralvevex.app12931.model.gallery.Album
import com.ralvevex.app12931.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app12931.recycler.adapter.gallery.GalleryAlbumAdapter
import com.ralvevex.app12931.util.extension.android.castActivity
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app12931.util.toast.showErrorToast
import com.ralvevex.app12931.view.PlaceholderView
import com.ralvevex.app12931.view.RecyclerViewWithEmptyPlaceholder
import timber.log.Timber

abstract class BaseGalleryAlbumsFragment : BaseFragment(), GalleryAlbumsContract.View {

    companion object {
        /**
         * Taken from the base class name, so every subclass shares the same tag.
         */
        val TAG: String = BaseGalleryAlbumsFragment::class.java.simpleName
    }

    /**
     * Set in onAttach; subclasses use it in initToolbar for colors and styling.
     */
    protected lateinit var menuController: MenuController
    /**
     * Created again on each onViewCreated; onResume and getPresenter rely on that having happened.
     */
    private lateinit var presenter: GalleryAlbumsContract.Presenter

    /**
     * Stays true from a request until its callback arrives, so onScrolled cannot start a second
     * page request meanwhile.
     */
    private var isLoading: Boolean = false
    /**
     * Only a successful response changes it; once it is true, scrolling stops asking for more
     * pages.
     */
    private var isLast: Boolean = false

    private lateinit var adapter: GalleryAlbumAdapter

    /**
     * Looked up by id, so every layout returned by getLayoutId must contain these four ids.
     */
    val toolbar by view<Toolbar>(R.id.toolbar)
    val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    val recycler by view<RecyclerViewWithEmptyPlaceholder>(R.id.rv_recycler)
    val placeholder by view<PlaceholderView>(R.id.empty_placeholder)

    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")
        presenter = GalleryAlbumsPresenter(this, menuController)

        initToolbar()
        initRecycler()
        initRefreshLayout()
        // false marks this as a first load rather than the next page.
        getAlbumPaginationInfo(false)
    }

    internal abstract fun initToolbar()

    private fun initRecycler(): RecyclerViewWithEmptyPlaceholder {
        val recycler = recycler
        val emptyPlaceholder = placeholder

        // The placeholder is tinted with the brand color and registered as the recycler's empty
        // view.
        emptyPlaceholder.setColor(menuController.brandColor)

        recycler.setHasFixedSize(true)
        recycler.setEmptyView(emptyPlaceholder)
        recycler.layoutManager = LinearLayoutManager(activity)
        adapter = GalleryAlbumAdapter(menuController)
        recycler.adapter = adapter
        // The cast depends on the LinearLayoutManager set just above; this fragment is passed in
        // as the listener whose onScrolled is called.
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(
            recycler.layoutManager as LinearLayoutManager, this))

        return recycler
    }

    /**
     * For example, with isLast false and isLoading false, this requests with isPagination true; a
     * scroll during a pending request does nothing.
     */
    override fun onScrolled() {
        if (!isLast && !isLoading) {
            getAlbumPaginationInfo(true)
        }
    }

    private fun getAlbumPaginationInfo(isPagination: Boolean) {
        Timber.d("getFeedPaginationInfo")
        presenter.requestAlbumPaginationInfo(null, isPagination)
        refreshLayout.isRefreshing = true
        isLoading = true
    }

    private fun initRefreshLayout(): SwipeRefreshLayout {
        val refreshLayout = refreshLayout
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
        return refreshLayout
    }

    override fun isDrawerEnabled(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        // Uses the server title when it is neither null nor empty, otherwise the PHOTO_GALLERY
        // string.
        toolbar.title = presenter.serverTitle().takeIfNotNullNorEmpty() ?: getString(R.string.PHOTO_GALLERY)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")

        // Only the spinner is stopped; isLoading is left set, so a pending result still clears it.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    /**
     * Reloads with isPagination false, the same as the first load.
     */
    override fun onRefresh() {
        getAlbumPaginationInfo(false)
    }

    override fun onAlbumsPaginationInfoRequestSuccess(
        response: PaginationResponse<Album>,
        isPagination: Boolean
    ) {
        Timber.d("onAlbumsPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        // isLast is stored before the empty check, so an empty last page still stops further
        // paging.
        isLast = response.isLast

        val albumsList = response.data

        // Null or empty data shows the placeholder text and leaves the adapter's current list
        // unchanged.
        if (albumsList.isNullOrEmpty()) {
            placeholder.showText()
            return
        }

        adapter.updateList(albumsList, isPagination)
    }

    override fun onAlbumsPaginationInfoRequestError(
        @StringRes errorId: Int?,
        errorMsg: String?
    ) {
        Timber.d("onAlbumsPaginationInfoRequestError")
        refreshLayout.isRefreshing = false
        isLoading = false
        // The placeholder appears only when nothing is listed yet; otherwise the existing items
        // stay and only the toast shows.
        if (adapter.isEmpty()) {
            placeholder.showText()
        }

        // Requires the fragment to still be attached when the callback arrives, because context!!
        // throws otherwise.
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun getPresenter(): BasePresenter = presenter
}
