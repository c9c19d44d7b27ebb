package app.desktop;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import app.log.Logger;
import app.stream.ConnectJniUtil;

/**
 * Sends the clipboard's first text item to the JNI layer when it differs from the last text sent.
 */
public class ClipboardWatcher {

    public final Handler handler;
    public final ClipboardManager clipboard;
    public String lastText;

    public ClipboardWatcher(Activity activity, Handler handler) {
        this.handler = handler;
        this.clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Checks once per post and never reposts itself, so each start() gives exactly one check.
     */
    public final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            if (clipboard != null) {
                ClipData clip = clipboard.getPrimaryClip();
                if (clip != null && clip.getItemCount() > 0) {
                    ClipData.Item item = clip.getItemAt(0);
                    CharSequence text = item.getText();
                    // Empty text never replaces lastText, so clearing the clipboard does not
                    // trigger a send.
                    if (text != null && !TextUtils.isEmpty(text)) {
                        String currentText = text.toString();
                        // 只在内容变化时发送
                        if (TextUtils.isEmpty(lastText) || !lastText.equals(currentText)) {
                            lastText = currentText;
                            // getBytes() uses the platform default charset (UTF-8 on Android); the
                            // length passed is the byte count, not the char count.
                            byte[] bytes = currentText.getBytes();
                            Logger.infoTagIfVerbose("剪切板", "发送剪切板数据=" + currentText);
                            ConnectJniUtil.sendClipText(bytes,bytes.length);
                        }
                    }
                }
            }
        }
    };

    public void start() {
        if (clipboard == null) return;
        // Resetting lastText makes the next check send the current clipboard even if it was
        // already sent.
        lastText = "";
        // Removing first keeps repeated start() calls from queueing duplicate checks.
        handler.removeCallbacks(checkRunnable);
        handler.postDelayed(checkRunnable, 500);
    }

}
