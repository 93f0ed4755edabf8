/*
 * Base fragment for profile screens that sets the order of setup and shows request errors.
 * onViewCreated calls the subclass hooks in a fixed sequence, and onResume sets the title again on
 * each resume. A ViewFlipper switches between the content child and the no-data child. On an error
 * it shows the no-data child and a retry snackbar. The enter transition stays postponed until the
 * avatar download callback runs.
 */
package com.ralvevex.app12931.fragment.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ViewFlipper
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.base.fragment.BaseFragment
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.showSnackbar
import com.google.android.material.appbar.CollapsingToolbarLayout
import timber.log.Timber

abstract class BaseProfileFragment : BaseFragment(), BaseProfileView {
    companion object {
        /**
         * Child indices in the ViewFlipper layout; this class never selects index 0.
         */
        private const val CONTENT_CHILD = 2
        private const val NO_DATA_CHILD = 1
    }

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val collapsingToolbarLayout: CollapsingToolbarLayout by view(R.id.collapse_toolbar)
    private val contentContainer: CoordinatorLayout by view(R.id.content_container)
    private val viewFlipper: ViewFlipper by view(R.id.profile_view_flipper)

    protected lateinit var menuController: MenuController
    protected lateinit var title: String

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host activity must implement MenuController, or this cast throws ClassCastException.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Paired with startPostponedEnterTransition in initUserAvatar's callback, so the
        // transition waits for the avatar.
        postponeEnterTransition()
        return inflater.inflate(getLayoutId(), container, false)!!
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")

        // Bundle data is read before the toolbar and presenter are set up, and the profile request
        // runs last, once the presenter exists.
        getBundleData()
        initToolbar()
        initPresenter()
        requestProfileData()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // title is lateinit, so initTitle must assign it before it is read on the next line.
        initTitle()
        setToolbarTitle(title)
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    protected abstract fun getBundleData()

    protected abstract fun initToolbar()

    protected abstract fun initPresenter()

    protected abstract fun requestProfileData()

    protected abstract fun initTitle()

    protected abstract fun setToolbarTitle(title: String)

    protected fun displayViewFlipperContentChild() {
        viewFlipper.displayedChild = CONTENT_CHILD
    }

    private fun displayViewFlipperNoDataChild() {
        viewFlipper.displayedChild = NO_DATA_CHILD
    }

    override fun onProfileRequestError(errorId: Int?, errorMsg: String?) {
        displayViewFlipperNoDataChild()
        // The snackbar action retries by calling requestProfileData again.
        contentContainer.showSnackbar(errorId, errorMsg) {
            requestProfileData()
        }
    }

    protected fun initUserAvatar(imageView: ImageView, imageName: String?) {
        menuController.imageDownloader.downloadArtyGeekImage(imageView,
                imageName,
                R.drawable.placeholder_user_image,
                R.drawable.round_image_placeholder,
                { startPostponedEnterTransition() })
    }
}
