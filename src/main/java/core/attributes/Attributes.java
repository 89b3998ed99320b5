/*
 * Immutable-style map of typed keys to values, with keys matched by reference identity. A Builder
 * layers new entries over a base instance: set collects them into a lazily made identity map.
 * build copies in the base entries that were not overridden and returns the result, which then
 * becomes the base for further sets. Equality and hashing depend only on the entries, not on their
 * order.
 */
package core.attributes;

import com.google.common.base.Objects;

import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

public final class Attributes {

    /**
     * An empty instance.
     */
    public static final Attributes EMPTY = new Attributes(Collections.<Key<?>, Object>emptyMap());
    /**
     * The map is used as passed and not copied. Builder hands over its own map, then drops its
     * reference to it.
     */
    public final Map<Key<?>, Object> data;

    public Attributes(Map<Key<?>, Object> data) {
        this.data = data;
    }

    /**
     * Returns a new {@link Builder}.
     */
    public static Builder newBuilder() {
        // Starting from EMPTY means build with no set calls returns EMPTY itself.
        return new Builder(EMPTY);
    }

    /**
     * Converts this attributes instance into a {@link Builder}.
     */
    public Builder toBuilder() {
        return new Builder(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class match is required, so only another Attributes can be equal.
        if (obj == null || Attributes.class != obj.getClass()) {
            return false;
        }
        Attributes other = (Attributes) obj;
        // Equal sizes plus every key of this map being found with an equal value in the other
        // means the two hold the same entries.
        if (data.size() != other.data.size()) {
            return false;
        }
        for (Map.Entry<Key<?>, Object> entry : data.entrySet()) {
            if (!other.data.containsKey(entry.getKey())) {
                return false;
            }
            if (!Objects.equal(entry.getValue(), other.data.get(entry.getKey()))) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Summing per-entry hashes makes the result independent of iteration order, matching
        // equals.
        int total = 0;
        for (Map.Entry<Key<?>, Object> entry : data.entrySet()) {
            total += Arrays.hashCode(new Object[]{entry.getKey(), entry.getValue()});
        }
        return total;
    }

    @Override
    public String toString() {
        return data.toString();
    }

    /**
     * A typed key to store and access attributes with. The key uses reference semantics where two keys with the same
     * name defined independently will have distinct identities.
     */
    public static final class Key<T> {
        public final String name;

        public Key(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * A builder for {@link Attributes}.
     */
    public static final class Builder {

        public Attributes base;
        public Map<Key<?>, Object> data;

        public Builder(Attributes base) {
            this.base = base;
        }

        public <T> Builder set(Key<T> key, T value) {
            if (data == null) {
                // An IdentityHashMap makes two keys with the same name stay distinct entries.
                data = new IdentityHashMap<>(1);
            }
            data.put(key, value);
            return this;
        }



        public Attributes build() {
            if (data == null) {
                return base;
            } else {
                // Keys already set win over the base. For example, base {A=1} with set(A,2) and
                // set(B,3) builds {A=2, B=3}.
                for (Map.Entry<Key<?>, Object> entry : base.data.entrySet()) {
                    if (!data.containsKey(entry.getKey())) {
                        data.put(entry.getKey(), entry.getValue());
                    }
                }
                base = new Attributes(data);
                // Clearing data keeps later set calls from changing the instance just returned.
                // The next set starts a fresh map on top of the new base.
                data = null;
                return base;
            }
        }
    }
}
