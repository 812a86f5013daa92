/*
 * Converts a raw subscription string into a SubscribeStatus.
 */
package com.sysabex.entities.channel.entities;

public final class ChannelListItemKt {
   public static final SubscribeStatus asSubscribeStatus(String value) {
      // A null or empty value means OWNER; "1" gives SUBSCRIBER, and any other text, such as "0"
      // or "2", gives NON_SUBSCRIBER.
      if (value != null && value.length() != 0) {
         return value.equals("1") ? SubscribeStatus.SUBSCRIBER : SubscribeStatus.NON_SUBSCRIBER;
      } else {
         return SubscribeStatus.OWNER;
      }
   }
}
