package core.attributes;

import com.google.common.base.Preconditions;

import java.util.concurrent.atomic.AtomicLong;

public final class Identifier {

    /**
     * This counter is shared by all identifiers, and the first id created is 1.
     */
    public static final AtomicLong counter = new AtomicLong();

    /** Create a completely unique identifier. */
    public static Identifier create(String type, String description) {
        // Ids are unique within this process as long as the counter does not wrap.
        return new Identifier(type, description, counter.incrementAndGet());
    }

    /** Create an identifier based on the type name of <code>type</code>. */
    public static Identifier forClass(Class<?> type, String description) {
        Preconditions.checkNotNull(type, "type");
        String typeName = type.getSimpleName();
        if (typeName.isEmpty()) {
            // For anonymous and local classes, we need the full name to tell them apart. This gives us the
            // name without the package.
            typeName = type.getName().substring(type.getPackage().getName().length() + 1);
        }
        return create(typeName, description);
    }

    public final String typeName;
    public final String description; // optional.
    public final long id;

    public Identifier(String typeName, String description, long id) {
        Preconditions.checkNotNull(typeName, "typeName");
        Preconditions.checkArgument(!typeName.isEmpty(), "empty type");
        this.typeName = typeName;
        this.description = description;
        this.id = id;
    }

    @Override
    public String toString() {
        // Type "Outer$1", id 7 and description "load" give "Outer$1<7>: (load)". Without a
        // description the string ends at ">".
        StringBuilder sb = new StringBuilder();
        sb.append(typeName + '<' + id + ">");
        if (description != null) {
            sb.append(": (");
            sb.append(description);
            sb.append(')');
        }
        return sb.toString();
    }
}
