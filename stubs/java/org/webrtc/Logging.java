// Stand-in for WebRTC's Logging (WebRTC's native engine can't load here): its severities.
package org.webrtc;

public class Logging {
    public enum Severity { LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE }
}
