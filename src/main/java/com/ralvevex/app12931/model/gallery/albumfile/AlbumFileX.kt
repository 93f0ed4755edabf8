package com.ralvevex.app12931.model.gallery.albumfile

import com.ralvevex.app12931.model.gallery.AlbumFileType

/**
 * The picture that stands for the item: the image itself, or the thumbnail of a video.
 */
val AlbumFile.previewImage: String?
    get() = if (type == AlbumFileType.IMAGE) fileName else thumbnail
