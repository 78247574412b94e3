/*
 * Tests ArrayTypeImpl and AbstractMapHolder. An ArrayTypeImpl built from a reflected generic array
 * type's component must equal that reflected type and print like it, and a null component must
 * throw NullPointerException. Map holders must compare by their maps even across subclasses,
 * differ from a bare map, return the same map on each getMap call, and print as that map.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import java.lang.reflect.GenericArrayType;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class LibraryTypesTest {
    /**
     * createMap returns a fresh HashMap copy on every call, so the assertSame on getMap below
     * passes only if the holder keeps the first result.
     */
    static class Holder extends AbstractMapHolder {
        final Map map;

        Holder(Map map) {
            this.map = map;
        }

        @Override
        public Set createKeySet() {
            return map.keySet();
        }

        @Override
        public Map createMap() {
            return new java.util.HashMap(map);
        }
    }

    /**
     * Adds no state, so the holder equality test can only pass if equality ignores the exact
     * subclass.
     */
    static class OtherHolder extends Holder {
        OtherHolder(Map map) {
            super(map);
        }
    }

    /**
     * Never assigned; it is read only for its declared generic type.
     */
    List<String>[] field;

    @Test
    public void arrayTypeMatchesAnyGenericArrayTypeOfTheSameComponent() throws Exception {
        // The field's declared type, List<String>[], reflects as a GenericArrayType whose
        // component is the parameterized List<String>.
        GenericArrayType reflected = (GenericArrayType) getClass().getDeclaredField("field").getGenericType();
        ArrayTypeImpl made = new ArrayTypeImpl(reflected.getGenericComponentType());
        assertEquals(made, reflected);
        assertEquals("java.util.List<java.lang.String>[]", made.toString());
        assertNotEquals(new ArrayTypeImpl(String.class), reflected);
        assertEquals("java.lang.String[]", new ArrayTypeImpl(String.class).toString());
    }

    @Test(expected = NullPointerException.class)
    public void arrayTypeRejectsNullComponent() {
        new ArrayTypeImpl(null);
    }

    @Test
    public void mapHoldersCompareByMapAcrossSubclassesAndCacheTheMap() {
        Holder holder = new Holder(Collections.singletonMap("a", 1));
        assertEquals(holder, new OtherHolder(Collections.singletonMap("a", 1)));
        assertNotEquals(holder, new Holder(Collections.singletonMap("a", 2)));
        // A holder does not equal a plain Map, even one with the same entries.
        assertNotEquals(holder, Collections.singletonMap("a", 1));
        assertSame(holder.getMap(), holder.getMap());
        assertEquals("{a=1}", holder.toString());
    }
}
