package unnamed

// Element that hands out the holder of its source; equal only to itself.
class EntryAdapter(@JvmField val source: EntrySource) : EntrySetBase() {

  override fun entry(): EntryHolder = source.holder

  // Only checks the holder's type; there is nothing to update.
  override fun setValue(holder: EntryHolder) {
    // A holder that is not a TypedEntryHolder throws ClassCastException.
    holder as TypedEntryHolder
  }

  override fun equals(other: Any?): Boolean = other === this

  /**
   * Two adapters over one source share a hash yet stay unequal.
   */
  override fun hashCode(): Int = source.holder.hashCode()
}
