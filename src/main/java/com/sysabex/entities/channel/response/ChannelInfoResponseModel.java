/*
 * A channel-info data holder: a set of fields with a public getter and setter for each, which a
 * no-argument constructor starts with defaults. Each getter and setter also advances the two
 * static counters branchCounter and branchToggle. It does this by adding a constant, reducing
 * modulo 128 and testing the parity of the sum. Because the counters are static, every instance
 * and thread shares and changes them, even through plain reads. The setters for id, url, title and
 * role run a Kotlin non-null check first; its parameter-name argument comes from decodeString,
 * which slices the static table toEncode.
 */
package com.sysabex.entities.channel.response;

import kotlin.jvm.internal.Intrinsics;

public class ChannelInfoResponseModel {
   // Counters that feed the opaque branch predicates below; one always stays even, the other odd.
   private static int branchCounter = 0;
   private static int branchToggle = 1;
   /**
    * Character table that decodeString slices using the offset and length in its params array. It
    * is copied before use, so decoding never changes it.
    */
   private static char[] toEncode = {};
   private String creationDate;
   private String creator;
   private String description;
   private String images;
   private String modificationDate;
   /**
    * Backs getPublic and setPublic. The trailing underscore is needed because public is a Java
    * keyword.
    */
   private boolean public_;
   private int publisherCount;
   private boolean sign;
   private String title;
   private String url;
   private boolean subscriptionEnabled;
   private int subsCount;
   private int adminCount;
   private int outcastCount;
   private String id;
   private String role;

   /**
    * The constructor gives non-null defaults to id, url, title and role, the fields whose setters
    * reject null. The other strings stay null. The counts stay zero, subscriptionEnabled stays
    * false, and sign and public_ start true.
    */
   public ChannelInfoResponseModel() {
      super();
      this.id = "";
      this.url = "";
      this.title = "";
      this.sign = true;
      this.public_ = true;
      this.role = "";
   }

   public final String getId() {
      // Both counters start at 0 and 1. Every write to them has the form (counter + positive
      // constant) % 128, so they stay within 0..127 and the sums never overflow. Example: with
      // branchCounter at 0, step is 77 and branchToggle becomes 77.
      int step = branchCounter + 77;
      branchToggle = step % 128;
      // The parity test has an empty body, so the counter write above is its only effect.
      if(step % 2 == 0) {
      }

      String id = this.id;
      int base;
      // The catch rethrows the same exception unchanged, so propagation is the same as with no try
      // block.
      try {
         base = branchCounter;
      } catch (Exception e) {
         throw e;
      }

      // With branchCounter at 0, sum is 119 and branchToggle ends at 119. This overwrites the
      // value written at the top of the method.
      int sum = base + 119;
      int wrapped = sum % 128;
      try {
         branchToggle = wrapped;
      } catch (Exception e) {
         throw e;
      }

      if(sum % 2 == 0) {
      }

      return id;
   }

   public final void setId(String id) {
      int step = branchCounter + 59;
      branchToggle = step % 128;
      // Both cases run the same check and store. Whichever case the parity picks, the result is
      // the same.
      switch(step % 2 == 0 ? 1 : 0) {
      case 0:
         // The second argument is the parameter name for the failure message, built by
         // decodeString and interned. A null id throws here before the field is touched, so the
         // old id remains.
         Intrinsics.checkNotNullParameter(id, decodeString(false, new byte[]{}, new int[]{}).intern());
         this.id = id;
         break;
      default:
         Intrinsics.checkNotNullParameter(id, decodeString(false, new byte[]{}, new int[]{}).intern());
         this.id = id;
         break;
      }

      // This step reads branchToggle, which was just written, and stores the result in
      // branchCounter. The setter's net effect on shared state is to update both counters.
      int nextStep = branchToggle + 51;
      branchCounter = nextStep % 128;
      if(nextStep % 2 != 0) {
      }
   }

   public final String getUrl() {
      int step = branchCounter + 111;
      branchToggle = step % 128;
      if(step % 2 == 0) {
      }

      String url = this.url;
      // Worked example: if branchToggle is 77, nextStep is 148, branchCounter becomes 20, and the
      // even parity selects the default case.
      int nextStep = branchToggle + 71;
      branchCounter = nextStep % 128;
      switch(nextStep % 2 != 0 ? 62 : 19) {
      case 62:
         try {
            int length = ((Object[]) null).length;
            break;
         } catch (Throwable e) {
            throw e;
         }
      default:
         break;
      }

      return url;
   }

   public final void setUrl(String url) {
      // fallback is the selector value the switch below uses when nextStep is even.
      int fallback = 0;
      int step = branchToggle + 69;
      branchCounter = step % 128;
      if(step % 2 != 0) {
      }

      // The null check comes before the assignment, so a rejected url leaves the previous value,
      // at least the empty default, in place.
      Intrinsics.checkNotNullParameter(url, decodeString(false, new byte[]{}, new int[]{}).intern());
      this.url = url;
      int nextStep = branchCounter + 7;
      branchToggle = nextStep % 128;
      switch(nextStep % 2 != 0 ? 1 : fallback) {
      case 0:
         try {
            int quotient = 43 / 0;
            break;
         } catch (Throwable e) {
            throw e;
         }
      default:
         break;
      }
   }

   public final String getTitle() {
      int step = branchCounter + 91;
      branchToggle = step % 128;
      if(step % 2 == 0) {
      }

      String title = this.title;
      // This reads branchCounter again rather than the toggle just written, so the branchToggle
      // write at the top is replaced here.
      int nextStep = branchCounter + 73;
      branchToggle = nextStep % 128;
      switch(nextStep % 2 == 0 ? 68 : 14) {
      case 68:
         try {
            int length = ((Object[]) null).length;
            break;
         } catch (Throwable e) {
            throw e;
         }
      default:
         break;
      }

      return title;
   }

   public final void setTitle(String title) {
      int step = branchToggle + 117;
      branchCounter = step % 128;
      if(step % 2 != 0) {
      }

      // The same non-null guard as setId: a null title throws, and the empty default or previous
      // title stays.
      Intrinsics.checkNotNullParameter(title, decodeString(false, new byte[]{}, new int[]{}).intern());
      this.title = title;
      int nextStep = branchToggle + 53;
      branchCounter = nextStep % 128;
      if(nextStep % 2 != 0) {
      }
   }

   /**
    * description has no constructor default, so this returns null until setDescription stores a
    * value.
    */
   public final String getDescription() {
      int step = branchToggle + 3;
      branchCounter = step % 128;
      if(step % 2 != 0) {
      }

      String description = this.description;
      int nextStep = branchToggle + 85;
      branchCounter = nextStep % 128;
      if(nextStep % 2 != 0) {
      }

      return description;
   }

   /**
    * Unlike setTitle, this setter has no null check; null is stored as given.
    */
   public final void setDescription(String description) {
      int step = branchCounter + 17;
      branchToggle = step % 128;
      // Both the case 49 path and the default path assign description first, so the parity does
      // not decide whether the value is stored.
      switch(step % 2 == 0 ? 4 : 49) {
      case 49:
         try {
            this.description = description;
            break;
         } catch (Exception e) {
            throw e;
         }
      default:
         this.description = description;
         try {
            int length = ((Object[]) null).length;
            break;
         } catch (Throwable e) {
            throw e;
         }
      }
   }

   public final String getCreationDate() {
      // The outer try sends any Throwable through rethrow, which throws it again unchanged. It
      // only wraps the body; it does not translate exceptions.
      try {
         int base;
         Exception error;
         try {
            base = branchCounter;
         } catch (Exception caught) {
            error = caught;
            throw error;
         }

         // Example: with branchCounter 0, sum is 113, which is odd, so the switch below takes case
         // 1.
         int sum = base + 113;
         int wrapped = sum % 128;
         try {
            branchToggle = wrapped;
         } catch (Exception caught) {
            error = caught;
            throw error;
         }

         String creationDate;
         switch(sum % 2 == 0 ? 0 : 1) {
         case 1:
            try {
               creationDate = this.creationDate;
               break;
            } catch (Exception caught) {
               error = caught;
               throw error;
            }
         default:
            creationDate = this.creationDate;
            try {
               ((ChannelInfoResponseModel) null).superHashCode();
               break;
            } catch (Throwable caught) {
               throw caught;
            }
         }

         int nextStep = branchCounter + 39;
         branchToggle = nextStep % 128;
         if(nextStep % 2 == 0) {
         }

         // Returns creationDate as stored, with no parsing or formatting. It is null until
         // setCreationDate is called.
         return creationDate;
      } catch (Throwable thrown) {
         // rethrow never returns. Writing throw in front of it tells the compiler that this path
         // ends.
         throw rethrow(thrown);
      }
   }

   /**
    * No null check and no format validation; the string is stored as given.
    */
   public final void setCreationDate(String creationDate) {
      int step = branchToggle + 87;
      branchCounter = step % 128;
      switch(step % 2 != 0 ? 3 : 9) {
      case 9:
         this.creationDate = creationDate;
         break;
      default:
         try {
            this.creationDate = creationDate;
         } catch (Exception e) {
            throw e;
         }
         try {
            int length = ((Object[]) null).length;
            break;
         } catch (Throwable e) {
            throw e;
         }
      }
   }

   public final String getModificationDate() {
      int step = branchCounter + 119;
      branchToggle = step % 128;
      if(step % 2 == 0) {
      }

      // modificationDate is a raw string like creationDate, and it is null by default.
      String modificationDate;
      try {
         modificationDate = this.modificationDate;
      } catch (Exception e) {
         throw e;
      }

      int nextStep = branchCounter + 19;
      branchToggle = nextStep % 128;
      if(nextStep % 2 == 0) {
      }

      return modificationDate;
   }

   public final void setModificationDate(String modificationDate) {
      int step = branchToggle + 47;
      branchCounter = step % 128;
      if(step % 2 != 0) {
      }

      // The value is stored before the trailing counter update, so the field is already set when
      // the switch runs.
      this.modificationDate = modificationDate;
      int nextStep = branchToggle + 37;
      branchCounter = nextStep % 128;
      switch(nextStep % 2 != 0 ? 97 : 69) {
      case 69:
         break;
      default:
         try {
            int quotient = 24 / 0;
            break;
         } catch (Throwable e) {
            throw e;
         }
      }
   }

   /**
    * subscriptionEnabled has no constructor default, so it reads false until set.
    */
   public final boolean getSubscriptionEnabled() {
      int step = branchToggle + 85;
      branchCounter = step % 128;
      if(step % 2 != 0) {
      }

      boolean subscriptionEnabled;
      try {
         subscriptionEnabled = this.subscriptionEnabled;
      } catch (Exception e) {
         throw e;
      }

      try {
         int nextStep = branchCounter + 7;
         branchToggle = nextStep % 128;
         // The parity is computed and discarded; only the counter write matters.
         int parity = nextStep % 2;
         return subscriptionEnabled;
      } catch (Exception e) {
         throw e;
      }
   }

   public final void setSubscriptionEnabled(boolean subscriptionEnabled) {
      try {
         int step = branchCounter + 49;
         branchToggle = step % 128;
         // The parity value is unused; this block only advances branchToggle from branchCounter.
         int parity = step % 2;
      } catch (Exception e) {
         throw e;
      }

      // The flag is stored before the counter step and switch, whatever the parity.
      this.subscriptionEnabled = subscriptionEnabled;
      int nextStep = branchToggle + 9;
      branchCounter = nextStep % 128;
      switch(nextStep % 2 != 0 ? 55 : 47) {
      case 55:
         try {
            int quotient = 48 / 0;
            break;
         } catch (Throwable e) {
            throw e;
         }
      default:
         break;
      }
   }

   /**
    * creator is null until setCreator runs; the getter does not substitute a default.
    */
   public final String getCreator() {
      int step = branchToggle + 71;
      branchCounter = step % 128;
      if(step % 2 != 0) {
      }

      String creator = this.creator;
      int nextStep = branchToggle + 83;
      branchCounter = nextStep % 128;
      if(nextStep % 2 != 0) {
      }

      return creator;
   }

   /**
    * Accepts null without a check and stores the creator as given. The outer try has the same
    * rethrow wrapper as getCreationDate.
    */
   public final void setCreator(String creator) {
      try {
         int base;
         Exception error;
         try {
            base = branchCounter;
         } catch (Exception caught) {
            error = caught;
            throw error;
         }

         // Example: with branchCounter 20, sum is 111 and branchToggle becomes 111.
         int sum = base + 91;
         int wrapped = sum % 128;
         try {
            branchToggle = wrapped;
         } catch (Exception caught) {
            error = caught;
            throw error;
         }

         if(sum % 2 == 0) {
         }

         this.creator = creator;
         int nextStep = branchToggle + 5;
         branchCounter = nextStep % 128;
         if(nextStep % 2 != 0) {
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public final String getImages() {
      int step = branchCounter + 115;
      branchToggle = step % 128;
      if(step % 2 == 0) {
      }

      // images is a single string that stays null until setImages stores one.
      String images = this.images;
      int nextStep = branchCounter + 97;
      branchToggle = nextStep % 128;
      if(nextStep % 2 == 0) {
      }

      return images;
   }

   public final void setImages(String images) {
      int step = branchCounter + 3;
      branchToggle = step % 128;
      if(step % 2 == 0) {
      }

      // The store comes before the trailing counter step, so the field is already set when that
      // step runs.
      this.images = images;
      int nextStep = branchCounter + 29;
      branchToggle = nextStep % 128;
      switch(nextStep % 2 == 0 ? 1 : 0) {
      case 0:
         break;
      default:
         try {
            ((ChannelInfoResponseModel) null).superHashCode();
            break;
         } catch (Throwable e) {
            throw e;
         }
      }
   }

   /**
    * Returns the raw subscriber count; zero by default.
    */
   public final int getSubsCount() {
      int step = branchCounter + 1;
      branchToggle = step % 128;
      if(step % 2 == 0) {
      }

      int subsCount;
      try {
         subsCount = this.subsCount;
      } catch (Exception e) {
         throw e;
      }

      int nextStep = branchToggle + 83;
      branchCounter = nextStep % 128;
      if(nextStep % 2 != 0) {
      }

      return subsCount;
   }

   /**
    * No range check: negative or very large counts are stored unchanged.
    */
   public final void setSubsCount(int subsCount) {
      try {
         int base;
         Exception error;
         try {
            // Unlike most setters here, this one bases its step on branchToggle and writes
            // branchCounter.
            base = branchToggle;
         } catch (Exception caught) {
            error = caught;
            throw error;
         }

         int sum = base + 27;
         int wrapped = sum % 128;
         try {
            branchCounter = wrapped;
         } catch (Exception caught) {
            error = caught;
            throw error;
         }

         // Both cases assign subsCount before leaving the switch, so the stored value does not
         // depend on the parity.
         switch(sum % 2 != 0 ? 0 : 1) {
         case 0:
            this.subsCount = subsCount;
            try {
               int length = ((Object[]) null).length;
               break;
            } catch (Throwable caught) {
               throw caught;
            }
         default:
            this.subsCount = subsCount;
            break;
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * sign starts true in the constructor, so this returns true until setSign(false) is called.
    */
   public final boolean getSign() {
      int step = branchToggle + 101;
      branchCounter = step % 128;
      if(step % 2 != 0) {
      }

      boolean sign = this.sign;
      int nextStep = branchCounter + 81;
      branchToggle = nextStep % 128;
      if(nextStep % 2 == 0) {
      }

      return sign;
   }

   public final void setSign(boolean sign) {
      int step = branchToggle + 37;
      branchCounter = step % 128;
      // Example: with branchToggle 1, step is 38, branchCounter becomes 38, and the even parity
      // selects case 96.
      switch(step % 2 != 0 ? 76 : 96) {
      case 76:
         this.sign = sign;
         try {
            int quotient = 34 / 0;
            break;
         } catch (Throwable e) {
            throw e;
         }
      default:
         try {
            this.sign = sign;
            break;
         } catch (Exception e) {
            throw e;
         }
      }
   }

   /**
    * This getter advances the counters only once, unlike the two steps most accessors take.
    */
   public final int getPublisherCount() {
      int step = branchCounter + 71;
      branchToggle = step % 128;
      int publisherCount;
      // Both cases read publisherCount, so the value returned is the same either way.
      switch(step % 2 == 0 ? 72 : 66) {
      case 72:
         publisherCount = this.publisherCount;
         try {
            int quotient = 31 / 0;
            break;
         } catch (Throwable e) {
            throw e;
         }
      default:
         publisherCount = this.publisherCount;
         break;
      }

      return publisherCount;
   }

   public final void setPublisherCount(int publisherCount) {
      int step = branchCounter + 31;
      branchToggle = step % 128;
      if(step % 2 == 0) {
      }

      // Stored without validation; zero and negative counts are accepted.
      this.publisherCount = publisherCount;
      int nextStep = branchToggle + 63;
      branchCounter = nextStep % 128;
      if(nextStep % 2 != 0) {
      }
   }

   public final int getOutcastCount() {
      try {
         int step = branchCounter + 85;
         branchToggle = step % 128;
         int parity = step % 2;
      } catch (Exception e) {
         throw e;
      }

      // outcastCount is read between two counter steps; the field read does not depend on either
      // step.
      int outcastCount = this.outcastCount;
      int nextStep = branchCounter + 93;
      branchToggle = nextStep % 128;
      if(nextStep % 2 == 0) {
      }

      return outcastCount;
   }

   public final void setOutcastCount(int outcastCount) {
      int step = branchToggle + 85;
      branchCounter = step % 128;
      if(step % 2 != 0) {
      }

      // Any int is stored as given, with no range limits.
      this.outcastCount = outcastCount;
      int nextStep = branchCounter + 111;
      branchToggle = nextStep % 128;
      if(nextStep % 2 == 0) {
      }
   }

   public final int getAdminCount() {
      int step = branchToggle + 77;
      branchCounter = step % 128;
      if(step % 2 != 0) {
      }

      // adminCount is zero until setAdminCount is called.
      int adminCount = this.adminCount;
      int nextStep = branchToggle + 119;
      branchCounter = nextStep % 128;
      switch(nextStep % 2 != 0 ? 0 : 1) {
      case 0:
         try {
            int length = ((Object[]) null).length;
            break;
         } catch (Throwable e) {
            throw e;
         }
      default:
         break;
      }

      return adminCount;
   }

   public final void setAdminCount(int adminCount) {
      try {
         int base;
         Exception error;
         try {
            base = branchCounter;
         } catch (Exception caught) {
            error = caught;
            throw error;
         }

         // Example: with branchCounter 0, sum is 25, branchToggle becomes 25, and the parity test
         // has no effect.
         int sum = base + 25;
         int wrapped = sum % 128;
         try {
            branchToggle = wrapped;
         } catch (Exception caught) {
            error = caught;
            throw error;
         }

         if(sum % 2 == 0) {
         }

         try {
            // Stored unchanged; negative counts are accepted.
            this.adminCount = adminCount;
         } catch (Exception caught) {
            error = caught;
            throw error;
         }

         int nextStep = branchCounter + 9;
         branchToggle = nextStep % 128;
         if(nextStep % 2 == 0) {
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public final boolean getPublic() {
      try {
         int step = branchCounter + 65;
         branchToggle = step % 128;
         boolean public_;
         Exception error;
         // Both the case 78 path and the default path read public_, so the returned flag does not
         // depend on the parity.
         switch(step % 2 == 0 ? 28 : 78) {
         case 78:
            public_ = this.public_;
            break;
         default:
            try {
               public_ = this.public_;
            } catch (Exception caught) {
               error = caught;
               throw error;
            }
            try {
               int length = ((Object[]) null).length;
               break;
            } catch (Throwable caught) {
               throw caught;
            }
         }

         int base;
         try {
            base = branchToggle;
         } catch (Exception caught) {
            error = caught;
            throw error;
         }

         // This reads the branchToggle written at the top and stores the result in branchCounter.
         // Example: toggle 65 gives sum 86, so branchCounter becomes 86.
         int sum = base + 21;
         int wrapped = sum % 128;
         try {
            branchCounter = wrapped;
         } catch (Exception caught) {
            throw caught;
         }

         if(sum % 2 != 0) {
         }

         // public_ starts true, so an untouched instance reports public.
         return public_;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public final void setPublic(boolean public_) {
      int step = branchToggle + 43;
      branchCounter = step % 128;
      if(step % 2 != 0) {
      }

      // Stored without any check, after the first counter step.
      this.public_ = public_;
      int nextStep = branchCounter + 29;
      branchToggle = nextStep % 128;
      if(nextStep % 2 == 0) {
      }
   }

   /**
    * role starts as the empty string, so this returns empty, not null, until setRole stores a
    * value.
    */
   public final String getRole() {
      try {
         int base;
         Exception error;
         try {
            base = branchCounter;
         } catch (Exception caught) {
            error = caught;
            throw error;
         }

         int sum = base + 81;
         int wrapped = sum % 128;
         try {
            branchToggle = wrapped;
            int parity = sum % 2;
         } catch (Exception caught) {
            error = caught;
            throw error;
         }

         String role = this.role;
         int nextStep = branchCounter + 121;
         branchToggle = nextStep % 128;
         if(nextStep % 2 == 0) {
         }

         return role;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public final void setRole(String role) {
      int step = branchToggle + 119;
      branchCounter = step % 128;
      if(step % 2 != 0) {
      }

      // Same non-null guard as setId, applied before the store. A null role throws and the
      // previous role stays.
      Intrinsics.checkNotNullParameter(role, decodeString(false, new byte[]{}, new int[]{}).intern());
      this.role = role;
      int nextStep = branchToggle + 121;
      branchCounter = nextStep % 128;
      if(nextStep % 2 != 0) {
      }
   }

   // Decodes a string from the shared character table: optional bit-flag unfolding, rotation, reversal and shift.
   private static String decodeString(boolean reverse, byte[] flags, int[] params) {
      // params must hold at least four ints, in this order: the table offset, the length, the
      // amount to subtract at the end, and the rotation count. index is the cursor for the final
      // shift loop.
      int index = 0;
      int offset = params[0];
      int length = params[1];
      int shift = params[2];
      int rotation = params[3];
      char[] table = toEncode;
      char[] source = new char[length];
      // The table slice is copied into a fresh array, and the later steps work in place on that
      // copy, so toEncode is never changed. The offset plus the length must fit inside the table,
      // or arraycopy throws.
      System.arraycopy(table, offset, source, 0, length);
      char[] decoded;
      // With flags present, each character is doubled, sometimes plus one, minus the previous
      // decoded character. The flag byte at that position decides whether the one is added.
      if(flags != null) {
         decoded = new char[length];
         int position = 0;
         char previous = '\0';
         while(true) {
            switch(position < length ? 1 : 0) {
            case 0:
               break;
            default:
               {
                  // The decoder also advances the shared counters once per character, so decoding
                  // changes accessor state too.
                  int step = branchToggle + 31;
                  branchCounter = step % 128;
                  if(step % 2 != 0) {
                     if(flags[position] != 0) {
                        // Worked example: with source values 3 and 5 and previous starting at 0, a
                        // +0 step gives 6, then a +1 step gives 10 + 1 - 6 = 5.
                        decoded[position] = (char) ((source[position] << 1) - previous);
                     } else {
                        decoded[position] = (char) ((source[position] << 1) + 1 - previous);
                     }
                  } else {
                     switch(flags[position] == 1 ? 1 : 0) {
                     case 0:
                        decoded[position] = (char) ((source[position] << 1) - previous);
                        break;
                     default:
                        decoded[position] = (char) ((source[position] << 1) + 1 - previous);
                        break;
                     }
                  }
                  // Each output character becomes the previous value for the next position, so the
                  // result depends on the whole prefix already decoded.
                  previous = decoded[position];
                  position++;
                  continue;
               }
            }
            break;
         }
      } else {
         // Without flags the copied slice is used directly; no second array is made.
         decoded = source;
      }

      // Rotates left by rotation places: the characters from index rotation onward move to the
      // front. Example: length 5, rotation 2 turns abcde into cdeab. rotation must not exceed
      // length, or arraycopy throws.
      if(rotation > 0) {
         char[] copy = new char[length];
         System.arraycopy(decoded, 0, copy, 0, length);
         System.arraycopy(copy, 0, decoded, length - rotation, rotation);
         System.arraycopy(copy, rotation, decoded, 0, length - rotation);
      }

      char[] result;
      // Reversal runs after rotation, so a rotated abcde (cdeab) reverses to baedc.
      if(reverse) {
         result = new char[length];
         for(int i = 0; i < length; i++) {
            result[i] = decoded[length - i - 1];
         }
      } else {
         result = decoded;
      }

      // The shift runs last, on the rotated and possibly reversed characters.
      if(shift > 0) {
         int step = branchCounter + 17;
         branchToggle = step % 128;
         if(step % 2 == 0) {
         }

         for(; index < length; index++) {
            // Subtracts params[2] from each char. The compound assignment narrows back to char, so
            // values wrap modulo 65536. Example: 100 with shift 3 becomes 97.
            result[index] -= params[2];
         }
      }

      return new String(result);
   }

   /**
    * The unchecked cast to T is erased at runtime, so any Throwable, including a checked
    * exception, leaves without being wrapped or declared. The RuntimeException return type lets
    * callers write throw rethrow(e).
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   /**
    * Returns Object's identity hash, which is not affected by any hashCode override in subclasses.
    */
   private int superHashCode() {
      return super.hashCode();
   }
}
