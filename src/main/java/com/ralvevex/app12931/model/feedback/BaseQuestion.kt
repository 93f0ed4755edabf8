package com.ralvevex.app12931.model.feedback

import android.os.Parcelable

/**
 * A feedback question of one of the kinds the dialog shows: simple, radio or emoji.
 */
abstract class BaseQuestion : Parcelable
