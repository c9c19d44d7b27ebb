package app.stream;

/**
 * Audio sink contract: setup a track, feed it with write2, then stop or cleanup.
 */
public interface AudioRenderer {

    void write2(byte[] buf);

    int setup(int codecConfig);

    void start();

    void stop();

    void cleanup();

}
