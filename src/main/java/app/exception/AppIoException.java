/*
 * Checked IOException subtype for the app whose three constructors pass message, cause or both
 * straight to IOException.
 */
package app.exception;

import java.io.IOException;

public final class AppIoException
        extends IOException {

    private static final long serialVersionUID = 1L;

    public AppIoException(String message) {
        super(message);
    }

    public AppIoException(String message, Throwable cause) {
        super(message, cause);
    }

    public AppIoException(Throwable cause) {
        super(cause);
    }
}
