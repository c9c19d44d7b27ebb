/*
 * Mutable pair of a gamepad id and a success flag, reachable both as public fields and through
 * getters and setters.
 */
package model.config;

public class GamepadResult
{
    public long gamepadId;
    public boolean success;

    public boolean isSuccess()
    {
        return success;
    }

    public long getGamepadId()
    {
        return gamepadId;
    }

    public void setGamepadId(long gamepadId)
    {
        this.gamepadId = gamepadId;
    }

    public void setSuccess(boolean success)
    {
        this.success = success;
    }
}
