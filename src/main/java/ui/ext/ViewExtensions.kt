package ui.ext

import android.graphics.drawable.Drawable
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.desktop.ResUtils
import app.log.Logger
import com.zalbero.sdk.cn.config.AppConfig
import com.zalbero.sdk.cn.config.PlatformType

private val Any.className: String
    @JvmName("simpleClassName") get() = this::class.java.simpleName

fun RecyclerView.clearItemDecorations() {
    // Remove from the end so the remaining indices stay valid
    for (i in itemDecorationCount - 1 downTo 0) {
        removeItemDecorationAt(i)
    }
}

fun getClassName(any: Any): String = any.className

fun <T : ViewDataBinding> dataBindingDelegate(layoutId: Int) = DataBindingProperty<T>(layoutId)

fun getDrawableRes(activity: AppCompatActivity, drawableRes: Int): Drawable = ResUtils.getDrawable(drawableRes)

fun getStringRes(stringRes: Int): String = ResUtils.getString(stringRes)


/**
 * The tag is the given object's runtime class simple name.
 */
fun logDebug(any: Any, message: String) {
    Logger.info(any.className, message)
}

val Any.isMac: Boolean
    get() = AppConfig.platform === PlatformType.MAC

/**
 * A null value counts as false; readable as a call or as a property.
 */
fun LiveData<Boolean>.isLiveDataTrue() = value == true

val LiveData<Boolean>.isLiveDataTrue: Boolean
    @JvmName("isLiveDataTrueValue") get() = value == true

/**
 * Both values are evaluated before the call, unlike in an if expression.
 */
inline fun <reified T> select(condition: Boolean, value1: T, value2: T) = when (condition) {
    true -> value1
    false -> value2
}
