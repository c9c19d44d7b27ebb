/*
 * Contract for a video decoder: setup with two sizes, refresh rate and format, feed it bytes
 * through submitData, and manage it with start, stop, setSize and cleanup.
 */
package app.stream;

public abstract class VideoDecoder {
	
	public abstract int setup(int width, int height,int streamWidth,int streamHeight, int refreshRate, int videoFormat);

	public abstract void cleanup();

	public abstract void start();

	public abstract void stop();

	public abstract int submitData(byte[] data, int offset , int len, int decode, long receiveTime);

	public abstract void setSize(int streamWidth, int streamHeight);


}
