/*
 * A property delegate for an activity that, on first read, sets the layout as the content view. It
 * makes the activity the binding's lifecycle owner and returns the cached binding afterwards.
 */
package ui.ext

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import kotlin.reflect.KProperty

class DataBindingProperty<T : ViewDataBinding>(val layoutRes: Int) {

    private var binding: T? = null

    operator fun getValue(activity: AppCompatActivity, property: KProperty<*>): T {
        return binding ?: DataBindingUtil.setContentView<T>(activity, layoutRes).also {
            it.lifecycleOwner = activity

            binding = it
        }
    }
}
