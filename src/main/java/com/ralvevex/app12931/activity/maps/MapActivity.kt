/*
 * Shows a Google map either to let the user choose a place and return it to a calling fragment, or
 * to display a given place with a pin. The companion builds the launch intents and reads the
 * result back. Once the map is ready, the mode extra decides which views appear and whether the
 * presenter asks for location permission. Camera idle events, the presenter's location fix and the
 * show-mode start all go through showCurrentLocation. It stores the point that the send button
 * later returns and starts the address lookup, whose answer comes back through
 * onGetAddressSuccess.
 */
package com.ralvevex.app12931.activity.maps

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.fragment.app.Fragment
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.base.BaseActivity
import com.ralvevex.app12931.model.Location
import com.ralvevex.app12931.model.about.Coordinates
import com.ralvevex.app12931.util.bitmapDescriptorFromVector
import com.ralvevex.app12931.util.extension.android.colorizeDrawable
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.toast.showErrorToast
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.android.synthetic.main.activity_maps.*

class MapActivity : BaseActivity(), MapContract.View {

    // Extra keys are shared by the launch intents, the result intent and getLocation; when
    // MODE_PREF is absent the activity falls back to picking.
    companion object {
        private const val LTD_PREF = "LTD_PREF"
        private const val LNG_PREF = "LNG_PREF"
        private const val ADDRESS_PREF = "ADDRESS_PREF"
        private const val MODE_PREF = "MODE_PREF"
        private const val LOCATION_PREF = "LOCATION_PREF"

        private const val DEFAULT_ZOOM_LEVEL = 18f
        private const val SHOW_LOCATION_MODE = 1
        private const val PICK_LOCATION_MODE = 0

        fun showLocation(context: Context, location: Location) {
            val intent = Intent(context, MapActivity::class.java)
            intent.putExtra(MODE_PREF, SHOW_LOCATION_MODE)
            intent.putExtra(LOCATION_PREF, location)
            context.startActivity(intent)
        }

        /**
         * The answer arrives in this fragment's onActivityResult under requestCode: RESULT_OK
         * carries the keys read by getLocation, while back or permission denial gives
         * RESULT_CANCELED with no data.
         */
        fun pickLocation(fragment: Fragment, requestCode: Int) {
            val mapIntent = Intent(fragment.context, MapActivity::class.java)
            mapIntent.putExtra(MODE_PREF, PICK_LOCATION_MODE)
            fragment.startActivityForResult(mapIntent, requestCode)
        }

        /**
         * Any non-null intent yields a Location, so missing coordinate extras become 0.0, 0.0; a
         * cancelled result from this activity carries no data intent and gives null here.
         */
        fun getLocation(intent: Intent?): Location? {
            if (intent != null) {
                val ltd = intent.getDoubleExtra(LTD_PREF, 0.0)
                val lng = intent.getDoubleExtra(LNG_PREF, 0.0)
                val address = intent.getStringExtra(ADDRESS_PREF)
                val coordinates = Coordinates(ltd, lng)
                return Location(address, coordinates)
            } else {
                return null
            }
        }

    }

    private lateinit var map: GoogleMap
    private lateinit var presenter: MapContract.Presenter

    private var previousCameraPosition: CameraPosition? = null
    // Stays PICK_LOCATION_MODE until initMapMode reads the intent in onMapReady; the presenter
    // reads it through isPickLocation.
    private var mode = PICK_LOCATION_MODE

    // Set by every showCurrentLocation call; the send button checks isInitialized before reading
    // it.
    private lateinit var currentLocation: LatLng

    override fun isPickLocation(): Boolean {
        return mode == PICK_LOCATION_MODE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, so this comes before
        // setContentView.
        window.requestFeature(Window.FEATURE_ACTION_BAR)
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        setContentView(R.layout.activity_maps)

        backButton.setOnClickListener { onBackClicked() }
        backButton.drawable.colorizeDrawable(Color.BLACK)
        sendLocationButton.setOnClickListener { onSendLocationClicked() }

        // onMapReady reaches the presenter through initMapMode, so it relies on the presenter
        // assigned just below.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
        presenter = MapPresenter(this, this)
    }

    // Tints the pick-mode controls with brandColor from the base class; only pick mode calls it.
    private fun initViews() {
        val compoundDrawables = sendLocationButton.compoundDrawablesRelative
        compoundDrawables.forEach { it?.colorizeDrawable(brandColor) }
        sendLocationButton.setTextColor(brandColor)
        markerImageView.drawable.colorizeDrawable(brandColor)
        locationIcon.drawable.colorizeDrawable(brandColor)
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json))
        // Example: after a location fix zooms to 18, the first idle event has no previous
        // position, so it records zoom 18, recentres without zooming and refreshes the address;
        // later pans at zoom 18 are skipped, while a change to another zoom updates the point and
        // address again.
        map.setOnCameraIdleListener {
            val cameraPosition = map.cameraPosition
            // Ignore idle events while the zoom level stays the same as before
            if (previousCameraPosition != null && previousCameraPosition!!.zoom == cameraPosition.zoom)
                return@setOnCameraIdleListener

            previousCameraPosition = googleMap.cameraPosition
            showCurrentLocation(cameraPosition.target, false)
        }
        initMapMode()
    }

    override fun goBack() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun showRootView() {
        rootView.visibility = View.VISIBLE
    }

    override fun showPermissionToast() {
        showErrorToast(this, R.string.PERMISSION_LOCATION)
    }

    // With isZoom false the current zoom is kept. The address is looked up for latLng right after
    // the animation starts, not for wherever the camera finally stops.
    override fun showCurrentLocation(latLng: LatLng, isZoom: Boolean) {
        currentLocation = latLng
        val cameraUpdate =
                if (isZoom) {
                    CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM_LEVEL)
                } else {
                    CameraUpdateFactory.newLatLng(latLng)
                }
        map.animateCamera(cameraUpdate)

        presenter.getAddressFromCoordinates(latLng)
    }

    override fun showLocationError() {
        showErrorToast(this, R.string.CANNOT_FIND_LOCATION)
    }

    override fun onGetAddressSuccess(address: String) {
        // An empty geocoder result clears the address field.
        if (address.isNotEmpty()) {
            addressTextView.text = address
        } else {
            addressTextView.text = ""
        }
    }

    // Lets the presenter's PermissionHelper finish the request started in attemptRequestLocation;
    // in show mode no helper exists, so nothing happens.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        presenter.onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun onBackClicked() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    // Does nothing until some location has been shown. The address comes from the text view, so it
    // may be empty.
    private fun onSendLocationClicked() {
        if (::currentLocation.isInitialized) {
            val data = Intent()
            data.putExtra(LTD_PREF, currentLocation.latitude)
            data.putExtra(LNG_PREF, currentLocation.longitude)
            data.putExtra(ADDRESS_PREF, addressTextView.text.toString())
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    // Runs from onMapReady, so map is set before showLocation uses it; a mode value matching
    // neither branch gets no pin, tinting or permission request.
    private fun initMapMode() {
        mode = intent.getIntExtra(MODE_PREF, PICK_LOCATION_MODE)
        when (mode) {
            PICK_LOCATION_MODE -> {
                showPickLocationViews()
                initViews()
                presenter.attemptRequestLocation(this)
            }
            SHOW_LOCATION_MODE -> {
                hidePickLocationsViews()
                showLocation()
            }
        }
    }

    // Without the parcel, no marker is added and the camera is not moved.
    private fun showLocation() {
        val location = intent.getParcelableExtra<Location>(LOCATION_PREF)
        if (location != null) {
            val latLng = LatLng(location.coordinates.latitude, location.coordinates.longitude)
            map.addMarker(MarkerOptions()
                    .position(latLng)
                    .icon(bitmapDescriptorFromVector(this, R.drawable.ic_event_location_pin)))
            showCurrentLocation(latLng, true)
        }
    }

    private fun showPickLocationViews() {
        markerImageView.setVisible(true)
        sendLocationButton.setVisible(true)
    }

    // With the send button hidden, show mode can only end through back.
    private fun hidePickLocationsViews() {
        markerImageView.setVisible(false)
        sendLocationButton.setVisible(false)
    }

}
