/*
 * Shows a dialog that offers to share either plain text or a QR code built from it. The text comes
 * from the fragment arguments; when it is non-empty, onCreateDialog asks the presenter to build
 * the code at the display width. The presenter calls straight back into this fragment, which
 * either stores and shows the bitmap or disables the QR button. Sharing the QR code first goes
 * through the storage-write permission helper. Once permission is granted, the bitmap is inserted
 * into the device image store, its location is posted on the event bus and the dialog closes;
 * sharing text only closes the dialog and posts an event.
 */
package com.ralvevex.app12931.fragment.about.aboutus.shareappdialog

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.Window
import android.widget.Button
import android.widget.ImageView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.base.BaseContract
import com.ralvevex.app12931.model.eventbus.ShareLinkEvent
import com.ralvevex.app12931.model.eventbus.ShareQRCodeEvent
import com.ralvevex.app12931.util.extension.android.displayWidth
import com.ralvevex.app12931.util.permission.OnPermissionGrantedListener
import com.ralvevex.app12931.util.permission.PermissionHelper
import com.ralvevex.app12931.view.AnimatedDialogFragment

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

class ShareAppDialogFragment : AnimatedDialogFragment(), ShareAppContract.View {

    companion object {
        val TAG: String = ShareAppDialogFragment::class.java.simpleName
        const val SHARE_STRING_EXTRA = "SHARE_STRING_EXTRA"
        const val QR_FILE_NAME = "qr"

        fun newInstance(sharedTxt: String): ShareAppDialogFragment {
            val fragment = ShareAppDialogFragment()
            val bundle = Bundle()
            bundle.putString(SHARE_STRING_EXTRA, sharedTxt)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Built with this fragment as its view, so presenter callbacks arrive here even before
     * onCreateDialog returns.
     */
    private val mPresenter = ShareAppPresenter(this)
    private lateinit var mBaseContract: BaseContract
    private lateinit var mSharedText: String
    /**
     * Set only by onGenerateQRCodeSuccess; the QR button that leads to reading it is disabled
     * whenever no bitmap was produced.
     */
    private lateinit var mSharedQrCode: Bitmap

    private lateinit var mSharedQrImage: ImageView
    private lateinit var mShareQrButton: Button
    private lateinit var mShareLinkButton: Button

    private val mPermissionHelper = PermissionHelper(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            object : OnPermissionGrantedListener {
                override fun onPermissionGranted() {
                    // The granted callback stores the bitmap with QR_FILE_NAME as its title, and
                    // the string returned for the stored image is what ShareQRCodeEvent carries.
                    val qrCodePath = MediaStore.Images.Media.insertImage(context?.contentResolver,
                        mSharedQrCode, QR_FILE_NAME, null)
                    EventBus.getDefault().post(ShareQRCodeEvent(qrCodePath))
                    dismiss()
                }
            },
            null)

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host activity must implement BaseContract, or this cast throws; its brandColor tints
        // the QR code when the dialog is built.
        mBaseContract = context as BaseContract
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val root = activity?.layoutInflater?.inflate(R.layout.dialog_fragment_share_app, null)!!

        mSharedQrImage = root.findViewById(R.id.shared_qr_iv)
        mShareLinkButton = root.findViewById(R.id.share_only_text_btn)
        mShareQrButton = root.findViewById(R.id.share_qr_code_btn)

        // A missing argument becomes an empty string, which skips generation and leaves only text
        // sharing available.
        mSharedText = this.arguments?.getString(SHARE_STRING_EXTRA) ?: ""
        if (mSharedText.isNotEmpty()) {
            // The views are bound above because the presenter calls back synchronously and
            // onGenerateQRCodeSuccess writes into mSharedQrImage.
            mPresenter.generateQRCode(mBaseContract.brandColor, mSharedText, activity!!.displayWidth())
        } else {
            mShareQrButton.isEnabled = false
        }

        mShareLinkButton.setOnClickListener {
            dismiss()
            EventBus.getDefault().post(ShareLinkEvent())
        }
        mShareQrButton.setOnClickListener {
            mPermissionHelper.attemptRequestPermissions(this@ShareAppDialogFragment)
        }

        val dialog = AlertDialog.Builder(context).setView(root).create()
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Grant results go to the helper, which decides whether to run the granted listener
        // declared with mPermissionHelper.
        mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun getPresenter() = mPresenter

    override fun onGenerateQRCodeSuccess(qrCode: Bitmap) {
        Timber.d("onGenerateQRCodeSuccess $qrCode")
        mSharedQrCode = qrCode
        mSharedQrImage.setImageBitmap(qrCode)
    }

    override fun onGenerateQRCodeError() {
        // Disabling the button keeps the permission flow, which reads mSharedQrCode, from starting
        // without a bitmap.
        mShareQrButton.isEnabled = false
    }
}
