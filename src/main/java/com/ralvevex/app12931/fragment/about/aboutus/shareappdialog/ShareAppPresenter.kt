/*
 * Builds the QR code synchronously on the calling thread and reports the bitmap to the view, or an
 * error when createQRCode returns null.
 */
package com.ralvevex.app12931.fragment.about.aboutus.shareappdialog

import com.ralvevex.app12931.util.createQRCode

class ShareAppPresenter(val view: ShareAppContract.View) : ShareAppContract.Presenter() {

    override fun generateQRCode(brandColor: Int, sharedStr: String, size: Int) {
        val qrCode = createQRCode(brandColor, sharedStr, size)
        if (qrCode != null) {
            view.onGenerateQRCodeSuccess(qrCode)
        } else {
            view.onGenerateQRCodeError()
        }
    }
}
