package app.desktop

import app.log.Logger
import app.vibration.KeyCodes

import java.util.Locale

/**
 * Maps a key label, ignoring case, to its key code; unknown labels give 0.
 */
object KeyCodeMapper {
    fun toKeyCode(keyString: String): Short {
        // Locale.ROOT keeps the lowercasing independent of the device locale. Labels can only
        // match because each is lowercase or lowercased below.
        val normalized = keyString.lowercase(Locale.ROOT)
        // The first matching branch wins. Several labels share a code: "ctrl", "control" and
        // "option"; "cmd", "command" and "win"; "up" and "top"; "delete" and "del"; "capslock" and
        // "caps". A shifted symbol shares its key's code, e.g. "!" with "1". "\\|" matches the two
        // characters backslash and pipe, not either one alone.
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
            "_" -> KeyCodes.convert(72)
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
                // The log shows the label before lowercasing. An empty label, or the "null"
                // placeholder from ShortcutSender, ends here and gives 0.
                Logger.error("KeyCodeUtils", "error, keyString:$keyString")
                0
            }
        }
    }
}
