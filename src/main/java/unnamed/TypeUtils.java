/*
 * Static pass-throughs to Gson: they canonicalize a type, compare two generic array types, and
 * render a type's name.
 */
package unnamed;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

/**
 * Type helpers for ArrayTypeImpl; each hands on to Gson's $Gson$Types.
 */
public final class TypeUtils {
   private TypeUtils() {
   }

   public static Type canonicalize(Type type) {
      return $Gson$Types.canonicalize(type);
   }

   /**
    * Compares the two array types structurally through Gson, not by reference.
    */
   public static boolean typesEqual(GenericArrayType a, GenericArrayType b) {
      return $Gson$Types.equals(a, b);
   }

   public static String typeToString(Type type) {
      return $Gson$Types.typeToString(type);
   }
}
