package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * Base of the view models that need the application.
 */
open class ConnectionMode(application: Application) : AndroidViewModel(application)
