package unnamed;

/**
 * A single value: a string, number or boolean.
 */
public final class ValuePrimitive extends ValueNode {
    public final Object value;

    public ValuePrimitive(Object value) {
        this.value = value;
    }

    @Override
    public boolean asBoolean() {
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(asString());
    }

    @Override
    public String asString() {
        return value.toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ValuePrimitive && value.equals(((ValuePrimitive) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
