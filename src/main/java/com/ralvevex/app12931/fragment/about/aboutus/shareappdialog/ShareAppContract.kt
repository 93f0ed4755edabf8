/*
 * Pairs a view that receives either a generated QR code bitmap or an error signal with a presenter
 * that builds that code from a brand color, text and size.
 */
package com.ralvevex.app12931.fragment.about.aboutus.shareappdialog

import android.graphics.Bitmap

import com.ralvevex.app12931.base.fragment.BasePresenter

interface ShareAppContract {
    interface View {
        fun onGenerateQRCodeSuccess(qrCode: Bitmap)
        fun onGenerateQRCodeError()
    }

    abstract class Presenter : BasePresenter() {
        abstract fun generateQRCode(brandColor: Int, sharedStr: String, size: Int)
    }
}
