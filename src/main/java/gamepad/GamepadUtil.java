/*
 * Passes rumble requests to the controllers that the USB driver service reports. Both methods scan
 * that list for the controller with the requested id and call rumble with the first two entries of
 * the data array. The search stops at the first match. The shared singleton keeps the service
 * reference, which starts null. Callers must assign usbDriverService before any rumble takes
 * effect, and until then requests are dropped.
 */
package gamepad;

import app.log.Logger;

import com.zalbero.sdk.cn.hard.driver.UsbDriverService;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 游戏手柄震动工具类
 */
public class GamepadUtil {
    public static final GamepadUtil INSTANCE = new GamepadUtil();
    public static GamepadUtil get() {
        return INSTANCE;
    }

    public final input.RumbleDispatcher dispatcher = new input.RumbleDispatcher();
    public String label = "";
    /**
     * Both callbacks are empty, so attach and detach events change nothing here.
     */
    public final UsbDriverService.DriverListener driverListener = new UsbDriverService.DriverListener() {
        @Override
        public void onAttached() {}

        @Override
        public void onDetached() {}
    };
    public UsbDriverService usbDriverService;


    /**
     * data is read only when a controller matches, and then it must hold at least two bytes or
     * indexing throws.
     */
    public void rumbleController(int controllerId, byte[] data) {
        if (this.usbDriverService != null) {
            ArrayList<input.GamepadController> controllers = usbDriverService.getControllers();
            int controllerSize = controllers.size();
            for (int i = 0; i < controllerSize; i++) {
                input.GamepadController it = controllers.get(i);
                if (it.getControllerId() == controllerId) {
                    it.rumble(data[0], data[1]);
                    break;
                }
            }
        }

    }

    /**
     * 设置游戏手柄震动反馈信息
     * @param gamepadId 手柄ID
     * @param data 震动强度数组
     */
    public void rumbleGamePad(long gamepadId, int[] data) {
        // The log call runs before the null check, so even dropped requests are logged.
        Logger.infoArgs("CheckGamePadUtil","onGamePadRumbleEx","gamepadId=" + gamepadId + " data=" + Arrays.toString(data));

        // 检查服务是否已初始化
        if (usbDriverService == null) {
            Logger.infoArgs("CheckGamePadUtil", "onGamePadRumbleEx", "mUsbDriverService is null");
            return;
        }
        ArrayList<input.GamepadController> controllers = usbDriverService.getControllers();
        Logger.infoArgs("CheckGamePadUtil","onGamePadRumbleEx","controllersSize=" + controllers.size());

        // 遍历查找目标手柄
        int controllerSize = controllers.size();
        for (int i = 0; i < controllerSize; i++) {
            input.GamepadController controller = controllers.get(i);
            Logger.infoArgs("CheckGamePadUtil", "onGamePadRumbleEx", "gamepadId=" + gamepadId + " controllerGamepadId=" + controller.getControllerId());
            // On a match the ints are narrowed to short, keeping only their low 16 bits, so 70000
            // becomes 4464.
            if (controller.getControllerId() == gamepadId) {
                //  触发震动反馈
                controller.rumble((short) data[0], (short) data[1]);
                break;
            }
        }
    }
}
