package com.quavovex.www.quavovex_library.manager

import org.devio.takephoto.app.TakePhoto

/**
 * Process-wide holder for a TakePhoto instance. It is null until initialised.
 */
object TakePhotoManager {
    var takePhoto: TakePhoto? = null

    fun initTakePhoto(takePhoto: TakePhoto) {
        TakePhotoManager.takePhoto = takePhoto
    }

}
