/*
 * A read-only list over an enum's constants that answers lookups by ordinal in constant time.
 * Serialization is routed through EnumEntriesSerialized so that only the enum class is written.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package enums

import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable

/**
 * [EnumEntries] backed by the array of an enum's constants.
 */
internal class EnumEntriesList<E : Enum<E>>(private val entries: Array<E>) : AbstractList<E>(), EnumEntries<E>, Serializable {
    override val size: Int get() = entries.size

    override fun get(index: Int): E {
        AbstractList.checkElementIndex(index, entries.size)
        return entries[index]
    }

    override fun contains(element: E): Boolean =
        // getOrNull also rejects ordinals outside this array, e.g. of another enum class
        entries.getOrNull(element.ordinal) === element

    /**
     * Returns the ordinal only when that slot holds this exact constant; a constant of another
     * enum with ordinal 2 fails the identity check.
     */
    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal
        else -1
    }

    /**
     * Each constant occupies exactly one slot, so the first and last index coincide.
     */
    override fun lastIndexOf(element: E): Int = indexOf(element)

    /**
     * Rejects stream data for this class that did not come through the writeReplace proxy.
     */
    private fun readObject(input: ObjectInputStream): Unit =
        throw InvalidObjectException("Deserialization is supported via proxy only")

    private fun writeReplace(): Any = EnumEntriesSerialized(entries)
}
