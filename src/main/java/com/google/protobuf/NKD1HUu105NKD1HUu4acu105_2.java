package com.google.protobuf;

/**
 * Makes a mutable copy of a float list with the given capacity.
 */
public final class NKD1HUu105NKD1HUu4acu105_2 {
  /**
   * Delegates to the list's own mutableCopyWithCapacity_2 with the capacity unchanged.
   */
  public static Internal.ProtobufList sVtPXoāsVtPXo௩ā(
      Internal.FloatList ProtobufList, int capacity) {
    return ProtobufList.mutableCopyWithCapacity_2(capacity);
  }
}
