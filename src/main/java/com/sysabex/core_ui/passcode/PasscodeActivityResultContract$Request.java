package com.sysabex.core_ui.passcode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Each request carries one boolean and is parcelled as a single int: 1 for true, 0 for false.
 */
public interface PasscodeActivityResultContract$Request extends Parcelable {
   boolean getValue();

   public static final class Change implements PasscodeActivityResultContract$Request {
      /**
       * CREATOR must read back exactly the one int that writeToParcel writes.
       */
      public static final Parcelable.Creator<PasscodeActivityResultContract$Request.Change> CREATOR = new ActionSheetParticipantCompanion();
      public final boolean value;

      public Change(boolean value) {
         this.value = value;
      }

      @Override
      public final int describeContents() {
         return 0;
      }

      @Override
      public final boolean getValue() {
         return this.value;
      }

      @Override
      public final void writeToParcel(Parcel out, int flags) {
         // The only field written. Adding a field means changing CREATOR to match.
         out.writeInt(this.value ? 1 : 0);
      }
   }

   public static final class Input implements PasscodeActivityResultContract$Request {
      /**
       * Must read the single int written below. For example, Input(true) is parcelled as 1.
       */
      public static final Parcelable.Creator<PasscodeActivityResultContract$Request.Input> CREATOR = new Particle();
      public final boolean value;

      public Input(boolean value) {
         this.value = value;
      }

      @Override
      public final int describeContents() {
         return 0;
      }

      @Override
      public final boolean getValue() {
         return this.value;
      }

      @Override
      public final void writeToParcel(Parcel out, int flags) {
         out.writeInt(this.value ? 1 : 0);
      }
   }

   public static final class Save implements PasscodeActivityResultContract$Request {
      /**
       * Must stay in step with writeToParcel: one int, nothing else.
       */
      public static final Parcelable.Creator<PasscodeActivityResultContract$Request.Save> CREATOR = new ParticleLayout();
      public final boolean value;

      public Save(boolean value) {
         this.value = value;
      }

      @Override
      public final int describeContents() {
         return 0;
      }

      @Override
      public final boolean getValue() {
         return this.value;
      }

      @Override
      public final void writeToParcel(Parcel out, int flags) {
         out.writeInt(this.value ? 1 : 0);
      }
   }

   public static final class Settings implements PasscodeActivityResultContract$Request {
      /**
       * Must stay in step with writeToParcel: one int, nothing else.
       */
      public static final Parcelable.Creator<PasscodeActivityResultContract$Request.Settings> CREATOR = new ParticlesContent();
      public final boolean value;

      public Settings(boolean value) {
         this.value = value;
      }

      @Override
      public final int describeContents() {
         return 0;
      }

      @Override
      public final boolean getValue() {
         return this.value;
      }

      @Override
      public final void writeToParcel(Parcel out, int flags) {
         out.writeInt(this.value ? 1 : 0);
      }
   }
}
