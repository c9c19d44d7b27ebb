package app.window

import android.content.res.Configuration

/**
 * Holds the multi-window state and, optionally, the new Configuration. Only the two-argument
 * constructor sets newConfig, so getNewConfig throws for objects built with the one-argument form.
 */
class MultiWindowModeChangedInfo {
    /**
     * Whether the [Activity] is in multi-window mode after this change.
     */
    val isInMultiWindowMode: Boolean

    /**
     * Null means the one-argument constructor was used. Nothing else assigns it, so it stays null
     * for the object's lifetime.
     */
    private var newConfig: Configuration? = null

    /**
     * The [Configuration] for the [Activity] when it entered multi-window mode. Throws an
     * [IllegalStateException] if this object was constructed without a [Configuration].
     */
    fun getNewConfig(): Configuration {
        return newConfig
            ?: throw IllegalStateException(
                "MultiWindowModeChangedInfo must be constructed with the constructor that " +
                        "takes a Configuration to access the newConfig. Are you running on an API " +
                        "26 or higher device that makes this information available?"
            )
    }

    /**
     * Constructor for when no [newConfig] is available.
     *
     * @param isInMultiWindowMode true if [Activity] is in multi-window mode after this change
     */
    constructor(isInMultiWindowMode: Boolean) {
        this.isInMultiWindowMode = isInMultiWindowMode
    }

    /**
     * Constructor that also records the [newConfig] the [Activity] entered multi-window mode for.
     *
     * @param isInMultiWindowMode true if [Activity] is in multi-window mode after this change
     * @param newConfig      the [Configuration] that the
     * [Activity] switched to when it entered multi-window mode
     */
    constructor(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        this.isInMultiWindowMode = isInMultiWindowMode
        this.newConfig = newConfig
    }
}
