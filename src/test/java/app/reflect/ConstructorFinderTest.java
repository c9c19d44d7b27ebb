package app.reflect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson2.codec.BeanInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.junit.Test;

public class ConstructorFinderTest {

    @Test
    public void choosesTheFullConstructorAndKeepsTheDefaultArgumentsOneApart() {
        BeanInfo info = new BeanInfo();
        ConstructorFinder.findConstructor(Box.class, info);
        assertArrayEquals(new Class<?>[] {String.class, int.class, int.class}, info.creatorConstructor.getParameterTypes());
        assertArrayEquals(new Class<?>[] {String.class, int.class, int.class, int.class, DefaultConstructorMarker.class},
                info.markerConstructor.getParameterTypes());
    }

    @Test
    public void givenParameterNamesOnlyAConstructorOfThatSizeIsTaken() {
        BeanInfo info = new BeanInfo();
        info.createParameterNames = new String[] {"label", "size"};
        ConstructorFinder.findConstructor(Box.class, info);
        assertEquals(2, info.creatorConstructor.getParameterCount());
        assertNull(info.markerConstructor);
    }
}
