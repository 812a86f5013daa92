/*
 * Contract for a layout built from Lines and a counted set of CollageArea cells, with setters for
 * padding, border width and bounds. Info, Step and LineInfo are Parcelable records of such a
 * layout. Info holds the bounds, border, padding, spacing and the lists of steps and line
 * endpoints. Each record's Parcel constructor reads fields in exactly the order its writeToParcel
 * writes them.
 */
package com.sysabex.biputil.ui.base.components.collageview;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import shared.CollageArea;

public interface PuzzleLayout {

    void updateLines();

    List<Line> getLines();

    void setPadding(float padding);

    void setBorderWidth(float borderWidth);

    void setBounds(RectF bounds);

    void recalculate();

    void clear();

    void release();

    int getAreaCount();

    CollageArea getCell(int index);

    public static class Info implements Parcelable {

        /**
         * CREATOR lets Parcel rebuild an Info through the protected Parcel constructor, and it
         * builds typed arrays for array reads.
         */
        public static final Creator<Info> CREATOR = new Creator<Info>() {
            @Override
            public Info createFromParcel(Parcel source) {
                return new Info(source);
            }

            @Override
            public Info[] newArray(int size) {
                return new Info[size];
            }
        };
        private int version;
        public ArrayList<Step> steps;
        public ArrayList<LineInfo> lines;
        public float left;
        public float top;
        public int borderWidth;
        public float right;
        public float bottom;
        public float padding;
        public float spacing;

        public Info() {
        }

        /**
         * Reads in write order: version, steps, lines, left, top, borderWidth as an int, then
         * right, bottom, padding and spacing. Mixing up readInt and readFloat positions would
         * shift every later field.
         */
        protected Info(Parcel in) {
            version = in.readInt();
            // createTypedArrayList returns null when writeTypedList was given a null list, so a
            // null steps or lines list comes back as null.
            steps = in.createTypedArrayList(Step.CREATOR);
            lines = in.createTypedArrayList(LineInfo.CREATOR);
            left = in.readFloat();
            top = in.readFloat();
            borderWidth = in.readInt();
            right = in.readFloat();
            bottom = in.readFloat();
            padding = in.readFloat();
            spacing = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(version);
            dest.writeTypedList(steps);
            dest.writeTypedList(lines);
            dest.writeFloat(left);
            dest.writeFloat(top);
            dest.writeInt(borderWidth);
            dest.writeFloat(right);
            dest.writeFloat(bottom);
            dest.writeFloat(padding);
            dest.writeFloat(spacing);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Six int fields, all written and read in declaration order.
     */
    public static class Step implements Parcelable {

        public int lineIndex;
        public int index;
        public int direction;
        public int rowSpan;
        public int columnSpan;
        public int position;

        public static final Creator<Step> CREATOR = new Creator<Step>() {
            @Override
            public Step createFromParcel(Parcel source) {
                return new Step(source);
            }

            @Override
            public Step[] newArray(int size) {
                return new Step[size];
            }
        };

        public Step() {
        }

        /**
         * The reading order matches writeToParcel: lineIndex, index, direction, rowSpan,
         * columnSpan, position.
         */
        protected Step(Parcel in) {
            lineIndex = in.readInt();
            index = in.readInt();
            direction = in.readInt();
            rowSpan = in.readInt();
            columnSpan = in.readInt();
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(lineIndex);
            dest.writeInt(index);
            dest.writeInt(direction);
            dest.writeInt(rowSpan);
            dest.writeInt(columnSpan);
            dest.writeInt(position);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Start and end coordinates of one line, stored as four floats in the order startX, startY,
     * endX, endY.
     */
    public static class LineInfo implements Parcelable {

        public float startX;
        public float startY;
        public float endX;
        public float endY;

        public static final Creator<LineInfo> CREATOR = new Creator<LineInfo>() {
            @Override
            public LineInfo createFromParcel(Parcel source) {
                return new LineInfo(source);
            }

            @Override
            public LineInfo[] newArray(int size) {
                return new LineInfo[size];
            }
        };

        /**
         * The only constructor takes a Parcel, so outside this package and its subclasses a
         * LineInfo comes from CREATOR.
         */
        protected LineInfo(Parcel in) {
            startX = in.readFloat();
            startY = in.readFloat();
            endX = in.readFloat();
            endY = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(startX);
            dest.writeFloat(startY);
            dest.writeFloat(endX);
            dest.writeFloat(endY);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
