/*
 * Serializable holder for one keyboard string, which stays null until set.
 */
package app.config;

import java.io.Serializable;

public class KeyBoardConfig implements Serializable {

    public String keyBoard;

    public String getKeyBoard() {
        return keyBoard;
    }

    public void setKeyBoard(String keyBoard) {
        this.keyBoard = keyBoard;
    }
}
