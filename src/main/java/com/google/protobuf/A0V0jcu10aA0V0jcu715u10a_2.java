package com.google.protobuf;

/**
 * Returns the default instance of a message or builder.
 */
public final class A0V0jcu10aA0V0jcu715u10a_2 {

  /**
   * Delegates to the message's own getDefaultInstanceForType.
   */
  public static MessageLite sVtPXoāsVtPXo௩ā(MessageOrBuilder messageOrBuilder) {
    return messageOrBuilder.getDefaultInstanceForType();
  }

}
