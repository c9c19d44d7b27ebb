package ui.ext

import android.graphics.drawable.Drawable
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.desktop.ResUtils
import app.log.Logger
import com.zalbero.sdk.cn.config.AppConfig
import com.zalbero.sdk.cn.config.PlatformType

private val Any.className: String
    get() = this::class.java.simpleName

fun RecyclerView.clearItemDecorations() {
    // Remove from the end so the remaining indices stay valid
    for (i in itemDecorationCount - 1 downTo 0) {
        removeItemDecorationAt(i)
    }
}

fun dataBindingDelegate(layoutId: Int) = DataBindingProperty(layoutId)

fun AppCompatActivity.getDrawableRes(drawableRes: Int): Drawable = ResUtils.getDrawable(drawableRes)

fun getStringRes(stringRes: Int): String = ResUtils.getString(stringRes)


/**
 * The tag defaults to the receiver's runtime class simple name.
 */
fun Any.logDebug(tag: String = className, message: String) {
    Logger.info(tag, message)
}

fun Any.isMac() = AppConfig.platform === PlatformType.MAC

/**
 * A null value counts as false.
 */
fun LiveData<Boolean>.isLiveDataTrue() = value == true

/**
 * Both values are evaluated before the call, unlike in an if expression.
 */
inline fun <reified T> select(condition: Boolean, value1: T, value2: T) = when (condition) {
    true -> value1
    false -> value2
}
