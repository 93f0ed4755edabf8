/*
 * Inflates the input bar layout and wires its buttons. The attach button only reports whether the
 * panel is open; opening and closing it is left to the caller through openPicker and closePicker.
 * Every picker is launched through the fragment given to setFragment, so with no fragment set the
 * pick buttons do nothing. The host must forward onActivityResult and onRequestPermissionsResult
 * to this view. The pending photo uri and the panel's visibility survive recreation only through
 * saveState and restoreState.
 */
package com.ralvevex.app12931.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.ralvevex.app12931.Configuration
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.maps.MapActivity
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.Location
import com.ralvevex.app12931.model.file.ServerAttachmentType
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.picker.CameraPermissionHelper
import com.ralvevex.app12931.util.picker.FilePickerOpener
import com.ralvevex.app12931.util.picker.ResourceUriListener
import com.ralvevex.app12931.util.picker.getImageGalleryPickerIntent
import com.ralvevex.app12931.util.picker.getTakePhotoPickerIntent

import java.io.File
import life.knowledge4.videotrimmer.utils.FileUtils
import java.util.UUID

/**
 * The buttons of a chat room's input bar: send (the text of the screen's message_et field) and
 * attach, which opens a panel of what can be attached (a photo taken now, a picture or video of the gallery, a
 * file, a place on the map). What is picked goes to the listener as a uri with its kind, or as a
 * location.
 */
class ChatBottomPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface OnPickerItemsClickListener {
        /**
         * Gets the panel's state as it was before the tap, since this view never toggles the panel
         * itself.
         */
        fun onAddAttachmentsClicked(isPickerOpened: Boolean)
        fun onSendMessageClicked(message: String)
        fun onUriReceived(resourceUri: Uri, attachmentType: ServerAttachmentType)
        fun onLocationReceived(receivedLocation: Location)
    }

    companion object {
        /**
         * All results come back through the host fragment, so the host's own request codes must
         * differ from these.
         */
        private const val REQUEST_TAKE_PHOTO = 401
        private const val REQUEST_GALLERY_IMAGE = 402
        private const val REQUEST_GALLERY_VIDEO = 403
        private const val REQUEST_FILE = 404
        private const val REQUEST_LOCATION = 405

        /**
         * The keys carry the class name so they stay apart from the host's own entries in the same
         * Bundle.
         */
        private const val STATE_PHOTO_URI = "ChatBottomPicker.photoUri"
        private const val STATE_PICKER_OPENED = "ChatBottomPicker.pickerOpened"
    }

    private val sendButton: ImageView
    private val attachButton: ImageView
    private val pickerPanel: View

    private var fragment: Fragment? = null
    private var menuController: MenuController? = null
    private var listener: OnPickerItemsClickListener? = null
    private val cameraPermissionHelper = CameraPermissionHelper()
    /**
     * The file picker is given REQUEST_FILE so its result comes back under the code that
     * onActivityResult handles.
     */
    private val filePickerOpener = FilePickerOpener(REQUEST_FILE)
    /** Where the camera app writes the photo being taken. */
    private var photoUri: Uri? = null

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.view_chat_bottom_picker, this)
        sendButton = findViewById(R.id.send_button)
        attachButton = findViewById(R.id.attach_button)
        pickerPanel = findViewById(R.id.picker_panel)

        sendButton.setOnClickListener {
            // The message field is looked up from the root of the view tree, not inside this
            // layout. If no message_et is found, an empty string is sent.
            val messageEt = rootView.findViewById<EditText>(R.id.message_et)
            listener?.onSendMessageClicked(messageEt?.text?.toString().orEmpty())
        }
        attachButton.setOnClickListener { listener?.onAddAttachmentsClicked(isPickerOpened()) }
        findViewById<View>(R.id.pick_take_photo).setOnClickListener { takePhoto() }
        findViewById<View>(R.id.pick_image).setOnClickListener { startForResult(getImageGalleryPickerIntent(context), REQUEST_GALLERY_IMAGE) }
        findViewById<View>(R.id.pick_video).setOnClickListener {
            startForResult(Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY_VIDEO)
        }
        // The file and location pickers are started from the fragment directly. Without a
        // fragment, the tap does nothing.
        findViewById<View>(R.id.pick_file).setOnClickListener { fragment?.let { filePickerOpener.openPicker(it) } }
        findViewById<View>(R.id.pick_location).setOnClickListener { fragment?.let { MapActivity.pickLocation(it, REQUEST_LOCATION) } }
    }

    /** The fragment whose onActivityResult / onRequestPermissionsResult it is handed. */
    fun setFragment(fragment: Fragment) {
        this.fragment = fragment
    }

    fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
        sendButton.setColorFilter(menuController.brandColor)
        attachButton.setColorFilter(menuController.brandColor)
    }

    fun setOnPickerItemsClickListener(listener: OnPickerItemsClickListener) {
        this.listener = listener
    }

    fun setSendButtonEnable(enabled: Boolean) {
        sendButton.isEnabled = enabled
        // A disabled send button is shown at half opacity.
        sendButton.alpha = if (enabled) 1f else 0.5f
    }

    fun openPicker() = pickerPanel.setVisible(true)

    fun closePicker() = pickerPanel.setVisible(false)

    private fun isPickerOpened() = pickerPanel.visibility == View.VISIBLE

    fun saveState(outState: Bundle) {
        outState.putParcelable(STATE_PHOTO_URI, photoUri)
        outState.putBoolean(STATE_PICKER_OPENED, isPickerOpened())
    }

    fun restoreState(savedState: Bundle?) {
        // A null bundle means a fresh start, so the fields keep their defaults.
        savedState ?: return
        photoUri = savedState.getParcelable(STATE_PHOTO_URI)
        pickerPanel.setVisible(savedState.getBoolean(STATE_PICKER_OPENED))
    }

    private fun takePhoto() {
        val fragment = fragment ?: return
        // The camera start is handed to the permission helper along with the request. The
        // permission answer reaches the helper only through onRequestPermissionsResult below.
        cameraPermissionHelper.requestPermission(fragment, {
            // Each photo gets a new random file name in the camera directory, which is created if
            // missing. The uri is stored before the camera starts so the result handler can find
            // the file, including after recreation through saveState.
            val file = File(Configuration.PROJECT_CAMERA_DIR, "${UUID.randomUUID()}.jpeg")
            file.parentFile?.mkdirs()
            val uri = Uri.fromFile(file)
            photoUri = uri
            startForResult(getTakePhotoPickerIntent(context, uri), REQUEST_TAKE_PHOTO)
        }, R.string.TAKE_PHOTO)
    }

    private fun startForResult(intent: Intent?, requestCode: Int) {
        // A null intent from the picker helpers is skipped, and nothing is started.
        intent ?: return
        fragment?.startActivityForResult(intent, requestCode)
    }

    fun onActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        // Results that are not RESULT_OK are dropped, and so is every result when no listener is
        // set.
        if (resultCode != Activity.RESULT_OK) return
        val listener = listener ?: return
        when (requestCode) {
            // A photo result uses the uri stored in takePhoto, not the returned intent.
            REQUEST_TAKE_PHOTO -> photoUri?.let { listener.onUriReceived(it, ServerAttachmentType.IMAGE) }
            // The gallery uri is resolved to a file path and wrapped again as a file uri. When no
            // path is found, nothing is reported.
            REQUEST_GALLERY_IMAGE -> FileUtils.getPath(context, data?.data)?.let { listener.onUriReceived(Uri.fromFile(File(it)), ServerAttachmentType.IMAGE) }
            REQUEST_GALLERY_VIDEO -> FileUtils.getPath(context, data?.data)?.let { listener.onUriReceived(Uri.fromFile(File(it)), ServerAttachmentType.VIDEO) }
            // The context comes from the fragment passed in here, not from the stored one.
            REQUEST_FILE -> filePickerOpener.onActivityResult(fragment.context!!, data, ResourceUriListener {
                listener.onUriReceived(it, ServerAttachmentType.FILE)
            })
            REQUEST_LOCATION -> MapActivity.getLocation(data)?.let { listener.onLocationReceived(it) }
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        cameraPermissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }
}
