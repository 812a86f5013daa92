package com.sysabex.bip.ui.chat.gallery.fragments;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import o.CharCipher;
import o.MediaItem2;
import o.MediaQuery;
import io.reactivex.Observable;
import o.VideoLoader;

public final class VideoGalleryFragment extends BaseGalleryFragment {
    private static char cipherKey = '\u0004';
    // counters stepped along each code path; their parity selects branches
    private static int traceState = 1;
    private static int traceCounter;
    private static char[] cipherTable = {};

    public static VideoGalleryFragment newInstance(List<MediaItem2> videos, String selectedNumber) {
        VideoGalleryFragment fragment = new VideoGalleryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(decodeString(16, (byte) 31,
                new char[] {}).intern(), 0);
        bundle.putString(decodeString(11, (byte) 52,
                new char[] {}).intern(), selectedNumber);
        bundle.putParcelableArrayList(decodeString(14, (byte) 123,
                new char[] {}).intern(), (ArrayList<MediaItem2>) videos);
        fragment.setArguments(bundle);
        int step = traceState + 7;
        traceCounter = step % 128;
        return fragment;
    }

    @Override
    protected final Observable<List<MediaItem2>> queryItems(int offset) {
        Context applicationContext = getContext().getApplicationContext();
        Observable items = Observable.create(new VideoLoader(applicationContext, offset));
        int step = traceCounter + 23;
        traceState = step % 128;
        return items;
    }

    @Override
    protected final boolean canLoadMore() {
        int step = traceCounter + 41;
        traceState = step % 128;
        return lastPageSize == MediaQuery.PAGE_SIZE;
    }

    public static List loadMedia(Context applicationContext, int sortOption) {
        int step = traceState + 39;
        traceCounter = step % 128;
        List<MediaItem2> list = MediaQuery.queryVideos(applicationContext, sortOption);
        int next = traceState + 111;
        traceCounter = next % 128;
        if (next % 2 != 0) {
            // always throws NullPointerException
            int length = ((Object[]) null).length;
        }
        return list;
    }

    private static String decodeString(int result, byte textReturnValue, char[] sequenceValue) {
        int step = traceCounter + 117;
        traceState = step % 128;
        char[] table = cipherTable;
        char key = cipherKey;
        char[] outputLen = new char[result];
        if (result % 2 != 0) {
            int oddStep = traceState + 91;
            traceCounter = oddStep % 128;
            if (oddStep % 2 != 0) {
                result += 126;
                outputLen[result] = (char) (sequenceValue[result] >> textReturnValue);
            } else {
                result--;
                outputLen[result] = (char) (sequenceValue[result] - textReturnValue);
            }
        }
        if (result > 1) {
            int loopStep = traceCounter + 61;
            traceState = loopStep % 128;
            int i = loopStep % 2 == 0 ? 1 : 0;
            for (; i < result; i += 2) {
                int pairStep = traceCounter + 53;
                traceState = pairStep % 128;
                char first = sequenceValue[i];
                char second;
                if (pairStep % 2 == 0) {
                    second = sequenceValue[i >> 0];
                } else {
                    second = sequenceValue[i + 1];
                }
                if (first == second) {
                    outputLen[i] = (char) (first - textReturnValue);
                    outputLen[i + 1] = (char) (second - textReturnValue);
                    continue;
                }
                int col = CharCipher.columnOf(first, key);
                int row = CharCipher.rowOf(first, key);
                int j = CharCipher.columnOf(second, key);
                int start = CharCipher.rowOf(second, key);

                if (row == start) {
                    int rowStep = traceCounter + 79;
                    traceState = rowStep % 128;
                    int n1 = CharCipher.nextIndex(col, key);
                    int n2 = CharCipher.nextIndex(j, key);
                    int n3 = CharCipher.index(n1, row, key);
                    int n4 = CharCipher.index(n2, start, key);
                    outputLen[i] = table[n3];
                    outputLen[i + 1] = table[n4];
                } else if (col != j) {
                    int n1 = CharCipher.index(col, start, key);
                    int n2 = CharCipher.index(j, row, key);
                    outputLen[i] = table[n1];
                    outputLen[i + 1] = table[n2];
                } else {
                    int n1 = CharCipher.nextIndex(row, key);
                    int n2 = CharCipher.nextIndex(start, key);
                    int n3 = CharCipher.index(col, n1, key);
                    int n4 = CharCipher.index(j, n2, key);
                    outputLen[i] = table[n3];
                    outputLen[i + 1] = table[n4];
                }
            }
        }
        String strValue = new String(outputLen);
        int endStep = traceCounter + 65;
        traceState = endStep % 128;
        return strValue;
    }
}
