/*
 * Represents a generic array type such as T[] by its component type, and compares equal to any
 * GenericArrayType that TypeUtils.typesEqual accepts.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.Objects;

public final class ArrayTypeImpl implements GenericArrayType, Serializable {
   public final Type componentType;

   public ArrayTypeImpl(Type componentType) {
      Objects.requireNonNull(componentType);
      // The component is stored as TypeUtils.canonicalize returns it; a null component is rejected
      // first with NullPointerException.
      this.componentType = TypeUtils.canonicalize(componentType);
   }

   public boolean equals(Object obj) {
      return obj instanceof GenericArrayType && TypeUtils.typesEqual(this, (GenericArrayType)obj);
   }

   public Type getGenericComponentType() {
      return this.componentType;
   }

   public int hashCode() {
      return this.componentType.hashCode();
   }

   public String toString() {
      return TypeUtils.typeToString(this.componentType) + "[]";
   }
}
