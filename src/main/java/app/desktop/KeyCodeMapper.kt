/*
 * Turns key labels into key codes in two independent ways. toKeyCode lower-cases a text label and
 * matches it against fixed label groups, passing each group's number through KeyCodes.convert.
 * toMacKeyCode maps a Windows virtual-key code to a Mac virtual key code using lookup arrays and
 * single cases. The two methods share no state, so either can be called at any time, and
 * ShortcutSender feeds each non-modifier label of a shortcut to toKeyCode.
 */
package app.desktop

import app.log.Logger
import app.vibration.KeyCodes

import java.util.Locale

/**
 * Maps a key label, ignoring case, to its key code; unknown labels give 0.
 */
object KeyCodeMapper {
    /**
     * Labels with several spellings share one branch: "Ctrl", "CONTROL" and "option" all give
     * KeyCodes.convert(113), and a shifted symbol shares its base key's branch, so "!" and "1"
     * give the same code.
     */
    fun toKeyCode(keyString: String): Short {
        // Locale.ROOT keeps the lower-casing the same on every device; under a Turkish locale
        // "INSERT" would lower-case to a dotless ı and miss the "insert" branch.
        val normalized = keyString.lowercase(Locale.ROOT)
        // Branches are tried top to bottom and the first equal label wins. Mixed-case branch
        // labels such as "PgUp" are lower-cased so they can match, and spaced labels like "page
        // up" match only with that single space.
        return when (normalized) {
            "control","ctrl","option" -> KeyCodes.convert(113)
            "alt" -> KeyCodes.convert(57)
            "command","cmd" -> KeyCodes.convert(171)
            "shift" -> KeyCodes.convert(59)
            "tab" -> KeyCodes.convert(61)
            "win" -> KeyCodes.convert(171)
            "esc" -> KeyCodes.convert(111)
            "capslock" -> KeyCodes.convert(115)
            "enter" -> KeyCodes.convert(66)
            "space" -> KeyCodes.convert(62)
            "delete" -> KeyCodes.convert(112)
            "f1" -> KeyCodes.convert(131)
            "f2" -> KeyCodes.convert(132)
            "f3" -> KeyCodes.convert(133)
            "f4" -> KeyCodes.convert(134)
            "f5" -> KeyCodes.convert(135)
            "f6" -> KeyCodes.convert(136)
            "f7" -> KeyCodes.convert(137)
            "f8" -> KeyCodes.convert(138)
            "f9" -> KeyCodes.convert(139)
            "f10" -> KeyCodes.convert(140)
            "f11" -> KeyCodes.convert(141)
            "f12" -> KeyCodes.convert(142)
            "top" -> KeyCodes.convert(19)
            "up" -> KeyCodes.convert(19)
            "left" -> KeyCodes.convert(21)
            "down" -> KeyCodes.convert(20)
            "right" -> KeyCodes.convert(22)
            "1","!" -> KeyCodes.convert(8)
            "2","@" -> KeyCodes.convert(9)
            "3","#" -> KeyCodes.convert(10)
            "4","$" -> KeyCodes.convert(11)
            "5","%" -> KeyCodes.convert(12)
            "6","^" -> KeyCodes.convert(13)
            "7","&" -> KeyCodes.convert(14)
            "8","*" -> KeyCodes.convert(15)
            "9","(" -> KeyCodes.convert(16)
            "0",")" -> KeyCodes.convert(7)
            "q" -> KeyCodes.convert(45)
            "a" -> KeyCodes.convert(29)
            "z" -> KeyCodes.convert(54)
            "w" -> KeyCodes.convert(51)
            "s" -> KeyCodes.convert(47)
            "x" -> KeyCodes.convert(52)
            "e" -> KeyCodes.convert(33)
            "d" -> KeyCodes.convert(32)
            "c" -> KeyCodes.convert(31)
            "r" -> KeyCodes.convert(46)
            "f" -> KeyCodes.convert(34)
            "v" -> KeyCodes.convert(50)
            "t" -> KeyCodes.convert(48)
            "g" -> KeyCodes.convert(35)
            "b" -> KeyCodes.convert(30)
            "y" -> KeyCodes.convert(53)
            "h" -> KeyCodes.convert(36)
            "n" -> KeyCodes.convert(42)
            "u" -> KeyCodes.convert(49)
            "j" -> KeyCodes.convert(38)
            "m" -> KeyCodes.convert(41)
            "i" -> KeyCodes.convert(37)
            "k" -> KeyCodes.convert(39)
            "o" -> KeyCodes.convert(43)
            "l" -> KeyCodes.convert(40)
            "p" -> KeyCodes.convert(44)
            "{","[","[{","{[" -> KeyCodes.convert(71)
            "]","}","]}" -> KeyCodes.convert(72)
            ",","<",",<" -> KeyCodes.convert(55)
            "。","。>",">" -> KeyCodes.convert(56)
            "/","/?","?" -> KeyCodes.convert(76)
            "-","_-" -> KeyCodes.convert(69)
            "+","=","=+" -> KeyCodes.convert(70)
            "\\|" -> KeyCodes.convert(73)
            ";",":",";:" -> KeyCodes.convert(74)
            "'","“","'“" -> KeyCodes.convert(75)
            "_" -> KeyCodes.convert(69)
            "~",".",".~"-> KeyCodes.convert(68)
            "PrtScr".lowercase(Locale.ROOT) -> 44
            "ScrLK".lowercase(Locale.ROOT) -> KeyCodes.convert(116)
            "Pause".lowercase(Locale.ROOT) -> KeyCodes.convert(121)
            "Ins".lowercase(Locale.ROOT), "insert" -> KeyCodes.convert(124)
            "Home".lowercase(Locale.ROOT) -> KeyCodes.convert(122)
            "PgUp".lowercase(Locale.ROOT), "page up" -> KeyCodes.convert(92)
            "Del".lowercase(Locale.ROOT) -> KeyCodes.convert(112)
            "End".lowercase(Locale.ROOT) -> KeyCodes.convert(123)
            "PgDn".lowercase(Locale.ROOT), "page down" -> KeyCodes.convert(93)
            "Caps".lowercase(Locale.ROOT) -> KeyCodes.convert(115)
            "Back".lowercase(Locale.ROOT), "back space" -> KeyCodes.convert(67)
            "fn".lowercase(Locale.ROOT) -> KeyCodes.convert(119)
            else -> {
                // Any label that matches no branch, including ShortcutSender's "null" placeholder,
                // is logged in its original casing and gives 0 instead of throwing.
                Logger.error("KeyCodeUtils", "error, keyString:$keyString")
                0
            }
        }
    }

    /**
     * Remote (Windows virtual-key) code to the Mac virtual key code, or -1 when the Mac has no such
     * key. androidKeyCode is the Android code the key came from, or -1; it tells the numpad Enter
     * (160) from Enter.
     */
    @JvmStatic
    fun toMacKeyCode(keyCode: Short, androidKeyCode: Short): Short {
        // Short to Int keeps the sign, so a negative code matches no case and ends as -1.
        val vk = keyCode.toInt()
        // This is checked before the when because 0x0D alone maps to 0x24 below; an androidKeyCode
        // of -1 never matches 160.
        if (vk == 0x0D && androidKeyCode.toInt() == 160) return 0x4C
        // Mac codes of A..Z and of 0..9, in Windows code order.
        val letters = intArrayOf(0x00, 0x0B, 0x08, 0x02, 0x0E, 0x03, 0x05, 0x04, 0x22, 0x26, 0x28, 0x25, 0x2E,
            0x2D, 0x1F, 0x23, 0x0C, 0x0F, 0x01, 0x11, 0x20, 0x09, 0x0D, 0x07, 0x10, 0x06)
        val digits = intArrayOf(0x1D, 0x12, 0x13, 0x14, 0x15, 0x17, 0x16, 0x1A, 0x1C, 0x19)
        val keypad = intArrayOf(0x52, 0x53, 0x54, 0x55, 0x56, 0x57, 0x58, 0x59, 0x5B, 0x5C)
        // F1..F12; Print Screen, Scroll Lock and Pause go to F13, F14 and F15.
        val fKeys = intArrayOf(0x7A, 0x78, 0x63, 0x76, 0x60, 0x61, 0x62, 0x64, 0x65, 0x6D, 0x67, 0x6F)
        // Each range covers exactly as many codes as its array holds (26, 10, 10, 12), so indexing
        // never overflows. For example, vk 0x43 gives letters[2], 0x08; vk 0x33 gives digits[3],
        // 0x14; and 0x7B gives fKeys[11], 0x6F.
        val mac = when (vk) {
            in 0x41..0x5A -> letters[vk - 0x41]
            in 0x30..0x39 -> digits[vk - 0x30]
            in 0x60..0x69 -> keypad[vk - 0x60]
            in 0x70..0x7B -> fKeys[vk - 0x70]
            0x08 -> 0x33
            0x09 -> 0x30
            0x0D -> 0x24
            0x13 -> 0x71
            0x14 -> 0x39
            0x1B -> 0x35
            0x20 -> 0x31
            0x21 -> 0x74
            0x22 -> 0x79
            0x23 -> 0x77
            0x24 -> 0x73
            0x25 -> 0x7B
            0x26 -> 0x7E
            0x27 -> 0x7C
            0x28 -> 0x7D
            0x2C -> 0x69
            0x2D -> 0x72
            0x2E -> 0x75
            // 0x5B and 0x5C lie just past the letter range, and 0x6A to 0x6F lie just past the
            // keypad range, so the range branches above never shadow these cases.
            0x5B -> 0x37
            0x5C -> 0x36
            0x6A -> 0x43
            0x6B -> 0x45
            0x6D -> 0x4E
            0x6E -> 0x41
            0x6F -> 0x4B
            0x90 -> 0x47
            0x91 -> 0x6B
            0xA0 -> 0x38
            0xA1 -> 0x3C
            0xA2 -> 0x3B
            0xA3 -> 0x3E
            0xA4 -> 0x3A
            0xA5 -> 0x3D
            0xBA -> 0x29
            0xBB -> 0x18
            0xBC -> 0x2B
            0xBD -> 0x1B
            0xBE -> 0x2F
            0xBF -> 0x2C
            0xC0 -> 0x32
            0xDB -> 0x21
            0xDC -> 0x2A
            0xDD -> 0x1E
            0xDE -> 0x27
            else -> -1
        }
        // Every result lies between -1 and 0x7E, so toShort never truncates.
        return mac.toShort()
    }
}
