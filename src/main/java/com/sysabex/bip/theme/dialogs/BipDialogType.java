package com.sysabex.bip.theme.dialogs;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;

/**
 * Dialog kinds that travel through a Parcel. Error, Info, Success and Warning are stateless
 * singletons. Checkbox, Custom, CustomStyle and RadioButton each carry a title and an int code.
 */
public interface BipDialogType extends Parcelable {

    @StabilityInferred(parameters = 1)
    final class Checkbox implements CustomBaseView {
        public static final Parcelable.Creator<Checkbox> CREATOR = new CheckboxCreator();
        public final int code;
        public final String title;

        public Checkbox(String title, int code) {
            this.title = title;
            this.code = code;
        }

        @Override // com.sysabex.bip.theme.dialogs.BipDialogType.CustomBaseView
        public final String getTitle() {
            return this.title;
        }

        @Override // com.sysabex.bip.theme.dialogs.BipDialogType.CustomBaseView
        public final int getCode() {
            return this.code;
        }

        @Override // android.os.Parcelable
        public final int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public final void writeToParcel(Parcel out, int flags) {
            NullChecks.checkNotNullParameter(out, "out");
            out.writeString(this.title);
            out.writeInt(this.code);
        }

        /**
         * The title defaults to an empty string.
         */
        public Checkbox(int code) {
            this("", code);
        }
    }

    @StabilityInferred(parameters = 1)
    final class Custom implements CustomBaseView {
        public static final Parcelable.Creator<Custom> CREATOR = new CustomCreator();
        public final int code;
        public final String title;

        public Custom(String title, int code) {
            this.title = title;
            this.code = code;
        }

        @Override // com.sysabex.bip.theme.dialogs.BipDialogType.CustomBaseView
        public final String getTitle() {
            return this.title;
        }

        @Override // com.sysabex.bip.theme.dialogs.BipDialogType.CustomBaseView
        public final int getCode() {
            return this.code;
        }

        @Override // android.os.Parcelable
        public final int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public final void writeToParcel(Parcel out, int flags) {
            NullChecks.checkNotNullParameter(out, "out");
            out.writeString(this.title);
            out.writeInt(this.code);
        }

        /**
         * With only a title, code is -1. This cannot be told apart from an explicit -1 passed to
         * the two-argument constructor.
         */
        public Custom(String title) {
            this(title, -1);
        }

        /**
         * The title defaults to an empty string.
         */
        public Custom(int code) {
            this("", code);
        }
    }

    @StabilityInferred(parameters = 1)
    final class CustomStyle implements CustomBaseView {
        public static final Parcelable.Creator<CustomStyle> CREATOR = new CustomStyleCreator();
        public final int code;
        public final String title;

        public CustomStyle(String title, int code) {
            this.title = title;
            this.code = code;
        }

        @Override // com.sysabex.bip.theme.dialogs.BipDialogType.CustomBaseView
        public final String getTitle() {
            return this.title;
        }

        @Override // com.sysabex.bip.theme.dialogs.BipDialogType.CustomBaseView
        public final int getCode() {
            return this.code;
        }

        @Override // android.os.Parcelable
        public final int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public final void writeToParcel(Parcel out, int flags) {
            NullChecks.checkNotNullParameter(out, "out");
            out.writeString(this.title);
            out.writeInt(this.code);
        }

        /**
         * With only a title, code is -1, the same default as Custom(String).
         */
        public CustomStyle(String title) {
            this(title, -1);
        }
    }

    @StabilityInferred(parameters = 1)
    final class Error implements BipDialogType {
        /**
         * The constructor is private, so INSTANCE is the only object this class creates itself.
         */
        public static final BipDialogType.Error INSTANCE = new BipDialogType.Error();
        public static final Parcelable.Creator<BipDialogType.Error> CREATOR = new ErrorCreator();

        private Error() {
        }

        @Override // android.os.Parcelable
        public final int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public final void writeToParcel(Parcel out, int flags) {
            NullChecks.checkNotNullParameter(out, "out");
            // The payload is one int, 1, and nothing else. The creator must consume exactly this
            // int so that any fields written after it stay aligned.
            out.writeInt(1);
        }
    }

    @StabilityInferred(parameters = 1)
    final class Info implements BipDialogType {
        public static final BipDialogType.Info INSTANCE = new BipDialogType.Info();
        public static final Parcelable.Creator<BipDialogType.Info> CREATOR = new InfoCreator();

        private Info() {
        }

        @Override // android.os.Parcelable
        public final int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public final void writeToParcel(Parcel out, int flags) {
            NullChecks.checkNotNullParameter(out, "out");
            out.writeInt(1);
        }
    }

    @StabilityInferred(parameters = 1)
    final class RadioButton implements CustomBaseView {
        public static final Parcelable.Creator<RadioButton> CREATOR = new RadioButtonCreator();
        public final int code;
        public final String title;

        public RadioButton(String title, int code) {
            this.title = title;
            this.code = code;
        }

        @Override // com.sysabex.bip.theme.dialogs.BipDialogType.CustomBaseView
        public final String getTitle() {
            return this.title;
        }

        @Override // com.sysabex.bip.theme.dialogs.BipDialogType.CustomBaseView
        public final int getCode() {
            return this.code;
        }

        @Override // android.os.Parcelable
        public final int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public final void writeToParcel(Parcel out, int flags) {
            NullChecks.checkNotNullParameter(out, "out");
            out.writeString(this.title);
            out.writeInt(this.code);
        }

        /**
         * The title defaults to an empty string.
         */
        public RadioButton(int code) {
            this("", code);
        }
    }

    @StabilityInferred(parameters = 1)
    final class Success implements BipDialogType {
        public static final BipDialogType.Success INSTANCE = new BipDialogType.Success();
        public static final Parcelable.Creator<BipDialogType.Success> CREATOR = new SuccessCreator();

        private Success() {
        }

        @Override // android.os.Parcelable
        public final int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public final void writeToParcel(Parcel out, int flags) {
            NullChecks.checkNotNullParameter(out, "out");
            out.writeInt(1);
        }
    }

    @StabilityInferred(parameters = 1)
    final class Warning implements BipDialogType {
        public static final BipDialogType.Warning INSTANCE = new BipDialogType.Warning();
        public static final Parcelable.Creator<BipDialogType.Warning> CREATOR = new WarningCreator();

        private Warning() {
        }

        @Override // android.os.Parcelable
        public final int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public final void writeToParcel(Parcel out, int flags) {
            NullChecks.checkNotNullParameter(out, "out");
            out.writeInt(1);
        }
    }

    /**
     * Common view of the variants that carry a title and an int code. Custom and CustomStyle
     * report -1 when built from a title alone.
     */
    interface CustomBaseView extends BipDialogType {
        int getCode();

        String getTitle();
    }
}
