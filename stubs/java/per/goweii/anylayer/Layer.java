// Stand-in for AnyLayer's layer base type (per.goweii.anylayer, which can't be had here); the
// dialog layer b_2 holds what the app calls.
package per.goweii.anylayer;

public abstract class Layer {
}
