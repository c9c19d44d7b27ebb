// Stand-in for WebRTC's AudioDeviceModule under its obfuscated name qj.a_2, as the callers use it
// (WebRTC's native engine can't load here).
package qj;

public interface a_2 {
}
