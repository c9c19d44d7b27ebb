package enums

/**
 * The constants of one enum class as an immutable list, in declaration order.
 */
interface EnumEntries<E : Enum<E>> : List<E>
