/*
 * Tests properties and their groups. Single properties must notify only on real changes and
 * support one-way and two-way binding. Keyed groups, by string or enum, must forward changes under
 * the key and carry replaced properties' values into existing references. Override layers must
 * switch between defaults and overrides. List properties must keep their array type through
 * appends and bindings, and a listener added twice must need two removals.
 */
package com.daltevex.common.properties;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.common.collection.Iterables;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class PropertiesTest {

    /**
     * Declaration order A, B decides the iteration order of the enum-keyed group.
     */
    enum Key { A, B }

    @Test
    void propertyNotifiesAndBindsOneWayAndBothWays() {
        SimpleProperty<String> source = new SimpleProperty<>("a");
        List<String> changes = new ArrayList<>();
        source.addPropertyListener(e -> changes.add(e.getOldValue() + ">" + e.getNewValue()));
        source.setValue("b");
        // Setting the same value again causes no second event.
        source.setValue("b");
        assertEquals(List.of("a>b"), changes);

        SimpleProperty<String> follower = new SimpleProperty<>(null);
        follower.bind(source);
        source.setValue("c");
        // A one-way binding only follows its source, so a write to the follower leaves the source
        // at c.
        follower.setValue("x");
        assertEquals("c", source.getValue());

        SimpleProperty<String> twin = new SimpleProperty<>("t");
        // Binding both ways first copies the source's c into the twin. Later writes to the twin
        // reach the source and then, through the one-way binding, the follower.
        twin.bindBidirectional(source);
        assertEquals("c", twin.getValue());
        twin.setValue("d");
        assertEquals("d", source.getValue());
        assertEquals("d", follower.getValue());
    }

    @Test
    void keyedPropertiesForwardChangesOfReplacedPropertiesUnderTheirKey() {
        SimpleProperties named = new SimpleProperties();
        MutableProperty<Integer> size = named.createProperty("size", 1);
        List<String> seen = new ArrayList<>();
        named.addPropertiesListener((key, e) -> seen.add(key + "=" + e.getNewValue()));
        named.setValue("size", 2);
        SimpleProperty<Integer> replacement = new SimpleProperty<>(5);
        // Replacing keeps the old property reference in step: it takes the new value 5, which is
        // reported under size, and it also follows the replacement's later change to 6.
        named.replaceProperty("size", replacement);
        replacement.setValue(6);
        assertEquals(6, size.getValue());
        assertEquals(List.of("size=2", "size=5", "size=6"), seen);

        EnumProperties<Key> keyed = new EnumProperties<>(Key.class);
        // Adding B before creating A still iterates A then B, as the enum order decides.
        keyed.addProperty(Key.B, new SimpleProperty<>("b"));
        MutableProperty<String> a = keyed.createProperty(Key.A, "a");
        keyed.addPropertiesListener((key, e) -> seen.add(key + "=" + e.getNewValue()));
        keyed.replaceProperty(Key.A, new SimpleProperty<>("z"));
        assertEquals("z", a.getValue());
        assertEquals(List.of(Key.A, Key.B), Iterables.makeList(keyed));
        assertEquals("A=z", seen.get(seen.size() - 1));
    }

    @Test
    void overrideLayersSwitchBetweenDefaultsAndOverrides() {
        EnumProperties<Key> defaults = new EnumProperties<>(Key.class);
        defaults.createProperty(Key.A, "default");
        SimpleProperty<Boolean> overriding = new SimpleProperty<>(false);
        EnumOverrideProperties<Key> layer = new EnumOverrideProperties<>(Key.class, defaults, overriding);
        OverrideProperty<String> a = layer.getProperty(Key.A);
        List<Object> seen = new ArrayList<>();
        // Trace: turning overriding on changes nothing yet; mine is then stored as an override;
        // turning overriding off shows default; turning it on again shows mine; reset drops the
        // override and shows default.
        a.addPropertyListener(e -> seen.add(e.getNewValue()));

        overriding.setValue(true);
        a.setValue("mine");
        assertEquals("mine", layer.getValue(Key.A));
        // The override is stored in the layer, so the defaults group keeps its own value.
        assertEquals("default", defaults.getValue(Key.A));
        overriding.setValue(false);
        assertEquals("default", a.getValue());
        overriding.setValue(true);
        layer.reset();
        assertEquals(List.of("mine", "default", "mine", "default"), seen);

        SimpleProperties named = new SimpleProperties();
        named.createProperty("k", 1);
        OverrideProperties overrides = new OverrideProperties(named, new SimpleProperty<>(true));
        List<String> keyed = new ArrayList<>();
        overrides.addPropertiesListener((key, e) -> keyed.add(key + "=" + e.getNewValue()));
        overrides.getProperty("k").setValue(7);
        assertEquals(7, overrides.getValue("k"));
        // Turning override off shows the default 1 again, and listeners get it under key k.
        overrides.setOverrideDefaults(false);
        assertEquals(1, overrides.getValue("k"));
        assertEquals(List.of("k=7", "k=1"), keyed);
    }

    @Test
    void overrideLayersWriteUnfetchedKeysAndShowDefaultChangesWhileNothingOverrides() {
        EnumProperties<Key> defaults = new EnumProperties<>(Key.class);
        defaults.createProperty(Key.A, "default");
        EnumOverrideProperties<Key> layer = new EnumOverrideProperties<>(Key.class, defaults, new SimpleProperty<>(true));
        // A key can be written through the layer before its property was ever fetched.
        layer.setValue(Key.A, "mine");
        assertEquals("mine", layer.getValue(Key.A));
        assertEquals("default", defaults.getValue(Key.A));

        SimpleProperties named = new SimpleProperties();
        named.createProperty("k", 1);
        OverrideProperties overrides = new OverrideProperties(named, new SimpleProperty<>(true));
        overrides.setValue("k", 7);
        assertEquals(7, overrides.getValue("k"));

        // A key created in the defaults after the layer was built is still reachable through the
        // layer.
        named.createProperty("n", 1);
        OverrideProperty<Integer> n = overrides.getProperty("n");
        List<Object> seen = new ArrayList<>();
        n.addPropertyListener(e -> seen.add(e.getNewValue()));
        // While nothing overrides n, a change of its default shows through and notifies the
        // layer's listeners once.
        named.setValue("n", 2);
        assertEquals(2, n.getValue());
        assertEquals(List.of(2), seen);
    }

    @Test
    void listPropertyKeepsItsArrayTypeAndNotifiesOnAppend() {
        SimpleListProperty<String> list = new SimpleListProperty<>(new String[] {"a"});
        List<String[]> newValues = new ArrayList<>();
        list.addPropertyListener(e -> newValues.add(e.getNewValue()));
        SimpleListProperty<String> copy = new SimpleListProperty<>(new String[0]);
        copy.bind(list);

        list.append("b");
        // Appending creates a new array containing b, and its element type stays String, so this
        // assignment works.
        String[] value = list.getValue();

        assertArrayEquals(new String[] {"a", "b"}, value);
        assertArrayEquals(new String[] {"a", "b"}, newValues.get(0));
        // The one-way bound copy follows the appended value.
        assertArrayEquals(new String[] {"a", "b"}, copy.getValue());
    }

    @Test
    void listPropertiesBoundBothWaysStopForwardingEqualContents() {
        SimpleListProperty<String> a = new SimpleListProperty<>(new String[] {"x"});
        SimpleListProperty<String> b = new SimpleListProperty<>(new String[] {"y", "z"});
        a.bindBidirectional(b);
        // Binding both ways first gives a the contents of b.
        assertArrayEquals(new String[] {"y", "z"}, a.getValue());

        a.append("w");
        assertArrayEquals(new String[] {"y", "z", "w"}, b.getValue());
        b.setValue(new String[] {"q"});
        assertArrayEquals(new String[] {"q"}, a.getValue());
    }

    @Test
    void removingAListenerAddedTwiceRemovesOneRegistration() {
        SimpleProperties named = new SimpleProperties();
        named.createProperty("k", 1);
        List<Object> seen = new ArrayList<>();
        PropertiesListener<String> listener = (key, e) -> seen.add(e.getNewValue());
        named.addPropertiesListener(listener);
        named.addPropertiesListener(listener);
        // One removal undoes one of the two registrations, so the remaining one still receives the
        // change to 2.
        named.removePropertiesListener(listener);
        named.setValue("k", 2);
        assertEquals(List.of(2), seen);
    }
}
