package desktop

import android.content.Context
import toast.ToastUtil

fun Context.showToast(stringRes: Int) = ToastUtil.showRes(this, stringRes)

fun Context.showTextToast(text: String) = ToastUtil.show(this, text)
