/*
 * Lite message with a repeated list of entries, a label, start and end times and a version.
 * bitField0_ records which scalars were set: 1 for label, 2 for start time, 4 for end time, 8 for
 * version. Builder edits its instance through the static apply helpers after a copy-on-write step,
 * and the message copies its shared entry list before the first change. dynamicMethod serves the
 * runtime's requests for new objects, the default instance, message info and the parser.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class ItemsMessage extends LiteMessageBase<ItemsMessage, ItemsMessage.Builder> implements LiteMessageView {
  /**
   * Volatile so the double-checked creation in dynamicMethod publishes one fully built parser.
   */
  public static volatile MessageParser<ItemsMessage> parser;
  /**
   * Created and registered in the static block when the class initializes, before any Builder can
   * pass it on.
   */
  public static final ItemsMessage DEFAULT_INSTANCE;
  public int bitField0_;
  /**
   * Starts as the shared empty list; ensureEntriesMutable replaces it with a copy before the first
   * change.
   */
  public MessageList<ItemEntry> entries_ = LiteMessageBase.emptyList();
  public String label_ = "";
  public long startTime_;
  public long endTime_;
  public int version_;

  public ItemsMessage() {}

  /** Builder for {@code ItemsMessage}. */
  public static final class Builder
      extends LiteMessageBase.BaseBuilder<ItemsMessage, Builder> implements LiteMessageView {
    public Builder() {
      super(ItemsMessage.DEFAULT_INSTANCE);
    }

    
    /**
     * A read-only view of the list held now; after ensureEntriesMutable or clearEntries swap the
     * field, the view stays on the old list.
     */
    public final List<ItemEntry> getEntriesList() {
      return Collections.unmodifiableList(((ItemsMessage) this.instance).getEntries());
    }

    
    public final int getEntriesCount() {
      return ((ItemsMessage) this.instance).entriesSize();
    }

    /**
     * Every mutator does this: when isBuilt is set, copyOnWrite runs and the flag clears, so the
     * copy happens once per batch of changes until isBuilt is set again.
     */
    public final Builder clearEntries() {
      if (this.isBuilt) {
        copyOnWrite();
        this.isBuilt = false;
      }
      ItemsMessage.applyClearEntries((ItemsMessage) this.instance);
      return this;
    }

    
    public final ItemEntry getEntry(int index) {
      return ((ItemsMessage) this.instance).getEntry(index);
    }

    public final Builder setEntry(int index, ItemEntry value) {
      if (this.isBuilt) {
        copyOnWrite();
        this.isBuilt = false;
      }
      ItemsMessage.applySetEntry((ItemsMessage) this.instance, index, value);
      return this;
    }

    public final Builder setEntry(int index, ItemEntry.Builder value) {
      if (this.isBuilt) {
        copyOnWrite();
        this.isBuilt = false;
      }
      // The nested builder is built first, and the resulting entry is what gets stored.
      ItemsMessage.applySetEntry((ItemsMessage) this.instance, index, (ItemEntry) value.build());
      return this;
    }

    public final Builder addEntry(ItemEntry value) {
      if (this.isBuilt) {
        copyOnWrite();
        this.isBuilt = false;
      }
      ItemsMessage.applyAddEntry((ItemsMessage) this.instance, value);
      return this;
    }

    public final Builder addEntry(ItemEntry.Builder builderForValue) {
      if (this.isBuilt) {
        copyOnWrite();
        this.isBuilt = false;
      }
      ItemsMessage.applyAddEntry((ItemsMessage) this.instance, (ItemEntry) builderForValue.build());
      return this;
    }

    public final Builder addAllEntries(Iterable<? extends ItemEntry> values) {
      if (this.isBuilt) {
        copyOnWrite();
        this.isBuilt = false;
      }
      ItemsMessage.applyAddAllEntries((ItemsMessage) this.instance, values);
      return this;
    }

    public final Builder removeEntry(int index) {
      if (this.isBuilt) {
        copyOnWrite();
        this.isBuilt = false;
      }
      ItemsMessage.applyRemoveEntry((ItemsMessage) this.instance, index);
      return this;
    }

    
    public final String getLabel() {
      return ((ItemsMessage) this.instance).getLabel();
    }

    public final Builder setLabel(String value) {
      if (this.isBuilt) {
        copyOnWrite();
        this.isBuilt = false;
      }
      ItemsMessage.applySetLabel((ItemsMessage) this.instance, value);
      return this;
    }

    
    public final long getStartTime() {
      return ((ItemsMessage) this.instance).getStartTime();
    }

    
    public final long getEndTime() {
      return ((ItemsMessage) this.instance).getEndTime();
    }

    public final Builder setStartTime(long value) {
      if (this.isBuilt) {
        copyOnWrite();
        this.isBuilt = false;
      }
      ItemsMessage.applySetStartTime((ItemsMessage) this.instance, value);
      return this;
    }

    public final Builder setEndTime(long value) {
      if (this.isBuilt) {
        copyOnWrite();
        this.isBuilt = false;
      }
      ItemsMessage.applySetEndTime((ItemsMessage) this.instance, value);
      return this;
    }
  }

  
  public final ItemEntry getEntry(int index) {
    return this.entries_.get(index);
  }

  public final void setEntry(int index, ItemEntry value) {
    // getClass on null throws NullPointerException, so no null entry gets in.
    value.getClass();
    ensureEntriesMutable();
    this.entries_.set(index, value);
  }

  public final void addEntry(ItemEntry value) {
    value.getClass();
    ensureEntriesMutable();
    this.entries_.add(value);
  }

  public final void addAllEntries(Iterable<? extends ItemEntry> values) {
    ensureEntriesMutable();
    // No null check on the iterable itself is made here; LiteLists.addAll does the copying.
    LiteLists.addAll(values, this.entries_);
  }

  public final void clearEntries() {
    // Swaps in the shared empty list instead of clearing, so the old list stays intact and the
    // next change makes a fresh copy.
    this.entries_ = LiteMessageBase.emptyList();
  }

  public final void removeEntry(int index) {
    ensureEntriesMutable();
    this.entries_.remove(index);
  }

  public final List<ItemEntry> getEntries() {
    // Returns the live internal list, not a copy.
    return this.entries_;
  }

  
  public final int entriesSize() {
    return this.entries_.size();
  }

  /**
   * A list that reports itself unmodifiable is replaced by mutableCopy, and a modifiable one is
   * kept, so a run of adds copies at most once.
   */
  public final void ensureEntriesMutable() {
    MessageList<ItemEntry> entries = this.entries_;
    if (!entries.isModifiable()) {
      this.entries_ = LiteMessageBase.mutableCopy(entries);
    }
  }

  
  public final String getLabel() {
    return this.label_;
  }

  public final void setLabel(String value) {
    // Null check first, so a null label neither sets bit 1 nor changes the field.
    value.getClass();
    this.bitField0_ |= 1;
    this.label_ = value;
  }

  
  public final boolean hasStartTime() {
    // Bit 2 is set only by setStartTime; before that, getStartTime returns 0.
    return (this.bitField0_ & 2) != 0;
  }

  
  public final long getStartTime() {
    return this.startTime_;
  }

  public final void setStartTime(long value) {
    this.bitField0_ |= 2;
    this.startTime_ = value;
  }

  
  public final boolean hasEndTime() {
    return (this.bitField0_ & 4) != 0;
  }

  
  public final long getEndTime() {
    return this.endTime_;
  }

  public final void setEndTime(long value) {
    this.bitField0_ |= 4;
    this.endTime_ = value;
  }

  
  public final boolean hasVersion() {
    return (this.bitField0_ & 8) != 0;
  }

  
  public final int getVersion() {
    return this.version_;
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  @Override
  public final Object dynamicMethod(int method, Object arg0, Object arg1) {
    // method is shifted down by one to index MethodSwitchMap.values, and the value found picks the
    // case.
    switch (MethodSwitchMap.values[method - 1]) {
      case 1:
        return new ItemsMessage();
      case 2:
        return new Builder();
      case 3:
        // Builds the message info from the default instance and a descriptor array that includes
        // the ItemEntry class.
        return LiteMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ItemEntry.class, "", "", "", ""});
      case 4:
        return DEFAULT_INSTANCE;
      case 5:
        MessageParser<ItemsMessage> result = parser;
        // Double-checked locking: the lock is taken only while no parser exists, and the second
        // check inside it ensures concurrent callers share one DefaultParser.
        if (result == null) {
          synchronized (ItemsMessage.class) {
            result = parser;
            if (result == null) {
              result = new LiteMessageBase.DefaultParser<>(DEFAULT_INSTANCE);
              parser = result;
            }
          }
        }
        return result;
      case 6:
        return (byte) 1;
      case 7:
        return null;
      default:
        // Any value outside cases 1 to 7 throws.
        throw new UnsupportedOperationException();
    }
  }

  public static ItemsMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Static entry points the Builder calls to apply each change to its instance.
   */
  public static void applySetEntry(ItemsMessage message, int index, ItemEntry value) {
    message.setEntry(index, value);
  }

  public static void applyAddEntry(ItemsMessage message, ItemEntry value) {
    message.addEntry(value);
  }

  public static void applyAddAllEntries(ItemsMessage message, Iterable values) {
    message.addAllEntries(values);
  }

  public static void applyClearEntries(ItemsMessage message) {
    message.clearEntries();
  }

  public static void applyRemoveEntry(ItemsMessage message, int index) {
    message.removeEntry(index);
  }

  public static void applySetLabel(ItemsMessage message, String value) {
    message.setLabel(value);
  }

  public static void applySetStartTime(ItemsMessage message, long value) {
    message.setStartTime(value);
  }

  public static void applySetEndTime(ItemsMessage message, long value) {
    message.setEndTime(value);
  }

  static {
    ItemsMessage defaultInstance = new ItemsMessage();
    DEFAULT_INSTANCE = defaultInstance;
    // Registers the default instance with LiteMessageBase under this class.
    LiteMessageBase.registerDefaultInstance(ItemsMessage.class, defaultInstance);
  }
}
