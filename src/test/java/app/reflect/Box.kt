package app.reflect

// A Kotlin class with default arguments (so a synthetic constructor ending in int and
// DefaultConstructorMarker) and a shorter secondary constructor.
class Box(val label: String, val width: Int = 1, val height: Int = 1) {
    constructor(label: String, size: Long) : this(label, size.toInt(), size.toInt())
}
