package app.window

import android.content.res.Configuration

/**
 * Holds the Picture in Picture state and, optionally, the new Configuration. newConfig is set only
 * by the two-argument constructor.
 */
class PictureInPictureModeChangedInfo {
    /**
     * Whether the [Activity] is in Picture in Picture mode after this change.
     *
     * @return True if the [Activity] is in Picture in Picture mode after this change.
     */
    val isInPictureInPictureMode: Boolean

    /**
     * Null means the one-argument constructor was used. Nothing reassigns it afterwards.
     */
    private var newConfig: Configuration? = null
    /**
     * Throws IllegalStateException when the object was built without a Configuration. Callers that
     * may receive the one-argument form should not call this unconditionally.
     */
    fun getNewConfig(): Configuration {
        return newConfig
            ?: throw IllegalStateException(
                "PictureInPictureModeChangedInfo must be constructed with the constructor that " +
                        "takes a Configuration to access the newConfig. Are you running on an API " +
                        "26 or higher device that makes this information available?"
            )
    }

    /**
     * Constructor for when no [newConfig] is available.
     *
     * @param isInPictureInPictureMode true if [Activity] is in Picture in Picture mode after this
     * change
     */
    constructor(isInPictureInPictureMode: Boolean) {
        this.isInPictureInPictureMode = isInPictureInPictureMode
    }

    /**
     * Constructor that also records the [newConfig] the [Activity] entered PiP mode for.
     *
     * @param isInPictureInPictureMode true if [Activity] is in Picture in Picture mode after this
     * change
     * @param newConfig            the [Configuration] that the [Activity] switched
     * to when it entered PiP mode
     */
    constructor(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        this.isInPictureInPictureMode = isInPictureInPictureMode
        this.newConfig = newConfig
    }
}
