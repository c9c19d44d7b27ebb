package log;

import app.log.Logger;

/** The stream views' name for the app logger: the same static methods, reached under this name. */
public abstract class LogApp extends Logger {
}
