package enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class EnumEntriesListTest {
    enum Color { RED, GREEN }

    enum Size { S, M }

    @Test
    public void listsTheConstantsAndNoneOfAnotherEnum() {
        List<Color> entries = EnumEntriesKtKt.enumEntries(Color.values());
        assertEquals(Arrays.asList(Color.RED, Color.GREEN), entries);
        assertEquals(1, entries.lastIndexOf(Color.GREEN));
        // Same ordinals, other class: not members.
        List<?> raw = entries;
        assertFalse(raw.contains(Size.S));
        assertEquals(-1, raw.indexOf(Size.M));
    }

    @Test
    public void serializesThroughItsProxy() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(EnumEntriesKtKt.enumEntries(Color.values()));
        }
        Object back = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertSame(EnumEntriesList.class, back.getClass());
        assertEquals(Arrays.asList(Color.RED, Color.GREEN), back);
    }
}
