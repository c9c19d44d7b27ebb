package app.stream;

/**
 * Audio sink contract: setup a track, feed it with write, then stop or cleanup.
 */
public interface AudioRenderer {

    void write(byte[] buf);

    int setup(int codecConfig);

    void start();

    void stop();

    void cleanup();

}
