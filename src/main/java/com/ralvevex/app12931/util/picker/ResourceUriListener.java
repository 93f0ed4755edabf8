/*
 * Single-method callback that hands its caller one Uri result.
 */
package com.ralvevex.app12931.util.picker;

import android.net.Uri;

public interface ResourceUriListener {
	void onUriReceived(Uri uri);
}
