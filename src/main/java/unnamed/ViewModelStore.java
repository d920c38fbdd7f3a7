/*
 * Keeps view models by key in insertion order, clears them all in one call, and lists its keys in
 * toString.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ViewModelStore {
   public final LinkedHashMap viewModels = new LinkedHashMap<>();

   public final void clear() {
      LinkedHashMap viewModels = this.viewModels;
      // The live map is emptied before any model's clear() runs, and the loop walks the map
      // returned by copyToMap rather than the live map.
      Map snapshot = MathUtils2.copyToMap(viewModels);
      viewModels.clear();

      for (ManagedViewModel viewModel : (Collection<ManagedViewModel>) snapshot.values()) {
         viewModel.clear();
      }
   }

   @Override
   public final String toString() {
      String simpleName = ReflectionHelper.factory.classFor(ViewModelStore.class).simpleName();
      String name = simpleName;
      // Falls back to the literal class name when the reflected simple name is null.
      if (simpleName == null) {
         name = "ViewModelStore";
      }

      int hash = this.hashCode();
      BitrateMath.checkRadix(16);
      // The hash is printed in hex; for example, hash 255 gives ff, so the result reads
      // ViewModelStore@ff(keys=...).
      String hex = Integer.toString(hash, 16);
      Set keys = CollectionUtils.toSet((Iterable<?>) this.viewModels.keySet());
      StringBuilder builder = new StringBuilder();
      builder.append(name);
      builder.append("@");
      builder.append(hex);
      builder.append("(keys=");
      builder.append(keys);
      builder.append(")");
      return builder.toString();
   }
}
