/*
 * Checks Attributes and Identifier. Attributes are built through builders where later sets win and
 * an unchanged result is reused, and they compare by key identity and values. Identifier ids come
 * from a counter, and their names follow the class.
 */
package core.attributes;

import static org.junit.Assert.*;

import org.junit.Test;

public class AttributesTest {
    static final Attributes.Key<String> NAME = new Attributes.Key<>("name");
    static final Attributes.Key<Integer> SIZE = new Attributes.Key<>("size");

    @Test
    public void builderLayersLaterValuesOverItsBaseAndKeepsTheBase() {
        Attributes base = Attributes.newBuilder().set(NAME, "a").set(SIZE, 1).build();
        Attributes layered = base.toBuilder().set(NAME, "b").set(NAME, "c").build();
        assertEquals("c", layered.data.get(NAME));
        assertEquals(1, layered.data.get(SIZE));
        assertEquals("a", base.data.get(NAME));
        // A builder with no changes returns its base itself, and an empty builder returns EMPTY.
        assertSame(base, base.toBuilder().build());
        assertSame(Attributes.EMPTY, Attributes.newBuilder().build());
    }

    @Test
    public void equalityGoesByKeyIdentityAndValues() {
        Attributes one = Attributes.newBuilder().set(NAME, "x").set(SIZE, null).build();
        // The order of the sets does not matter, and null values are allowed and compared.
        Attributes same = Attributes.newBuilder().set(SIZE, null).set(NAME, "x").build();
        assertEquals(one, same);
        assertEquals(one.hashCode(), same.hashCode());
        assertNotEquals(one, Attributes.newBuilder().set(NAME, "y").set(SIZE, null).build());
        Attributes.Key<String> otherName = new Attributes.Key<>("name");
        // A second Key with the same name is a different key.
        assertNotEquals(Attributes.newBuilder().set(NAME, "x").build(),
                Attributes.newBuilder().set(otherName, "x").build());
        assertEquals(0, Attributes.EMPTY.hashCode());
    }

    @Test
    public void identifiersAreUniqueAndNamedByTheirClass() {
        Identifier first = Identifier.create("Loader", "load");
        Identifier second = Identifier.forClass(AttributesTest.class, null);
        // Two identifiers made one after the other get consecutive ids.
        assertEquals(first.id + 1, second.id);
        assertEquals("Loader<" + first.id + ">: (load)", first.toString());
        assertEquals("AttributesTest<" + second.id + ">", second.toString());
        Object anonymous = new Object() { };
        assertEquals("AttributesTest$1", Identifier.forClass(anonymous.getClass(), null).typeName);
        try {
            // An empty type name is rejected, and a null class throws NullPointerException with
            // the message type.
            new Identifier("", null, 1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            Identifier.forClass(null, null);
            fail();
        } catch (NullPointerException expected) {
            assertEquals("type", expected.getMessage());
        }
    }
}
