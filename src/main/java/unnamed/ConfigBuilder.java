/*
 * Fluent builder contract in which every setter and toggle returns a ConfigBuilder so calls can be
 * chained, and build() produces the finished hu1. Implementations decide what each toggle changes.
 */
package unnamed;

import java.util.List;

public interface ConfigBuilder {
   ConfigBuilder resetAll();

   ConfigBuilder setItems(List items);

   hu1 build();

   ConfigBuilder setLimit(int limit);

   ConfigBuilder setFilter(FilterSpec filter);

   ConfigBuilder enableAll();

   ConfigBuilder disableAll();

   ConfigBuilder useDefaults();

   ConfigBuilder setSorter(ElementSet sorter);

   ConfigBuilder setPaging(PagingSpec paging);

   ConfigBuilder enableCache();

   ConfigBuilder disableCache();

   ConfigBuilder setStyle(SortableItem style);

   ConfigBuilder clearSelection();

   ConfigBuilder setTheme(kj0 theme);

   ConfigBuilder setLayout(zh3 layout);

   ConfigBuilder setPriority(int priority);
}
