/*
 * Builds and drives a photo gallery page: newInstance stores an int, the selected number and the
 * photo list in the fragment's argument Bundle under keys built by decodeString, queryItems gives
 * the base class an Observable fed by PhotoLoader from a given offset, and canLoadMore says
 * whether another page may follow. observeLoading and stopLoading reach through the adapter's
 * selection to its camera view, returning null or doing nothing when any link is absent. Every
 * method steps the shared static traceState and traceCounter modulo 128, and several branch on
 * their parity.
 */
package com.sysabex.bip.ui.chat.gallery.fragments;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import o.GalleryAdapter;
import o.MediaItem2;
import o.MediaQuery;
import io.reactivex.Observable;
import o.PhotoLoader;

public final class PhotoGalleryFragment extends BaseGalleryFragment {
    // subtracted from every decoded character
    private static int offset = 122;
    // counters stepped along each code path; their parity selects branches
    private static int traceState = 1;
    private static int traceCounter;

    /**
     * The list is cast to ArrayList for putParcelableArrayList, so callers must pass an ArrayList
     * or the cast throws ClassCastException.
     */
    public static PhotoGalleryFragment newInstance(List<MediaItem2> photos, String selectedNumber) {
        PhotoGalleryFragment fragment = new PhotoGalleryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(decodeString(16,
                new char[]{}, 1, false, 228).intern(), 0);
        bundle.putString(decodeString(11,
                new char[]{}, 8, false, 224).intern(), selectedNumber);
        bundle.putParcelableArrayList(decodeString(14,
                new char[]{}, 12, false, 225).intern(), (ArrayList<MediaItem2>) photos);
        fragment.setArguments(bundle);
        int step = traceCounter + 87;
        traceState = step % 128;
        return fragment;
    }

    @Override
    protected final Observable<List<MediaItem2>> queryItems(int offset) {
        // getContext() must be non-null here, so this runs only while the fragment is attached;
        // the loader gets the application context, not the fragment's.
        Observable items = Observable.create(new PhotoLoader(getContext().getApplicationContext(), offset));
        int step = traceCounter + 39;
        traceState = step % 128;
        return items;
    }

    @Override
    protected final boolean canLoadMore() {
        int step = traceCounter + 47;
        traceState = step % 128;
        // Only a full page can have a successor: if the last query returned fewer items than
        // PAGE_SIZE, paging stops.
        boolean result = lastPageSize == MediaQuery.PAGE_SIZE;
        int next = traceCounter + 99;
        traceState = next % 128;
        return result;
    }

    public final Observable<Boolean> observeLoading() {
        // Each missing link in adapter, selection, camera view yields null, so callers must
        // null-check the result.
        if (galleryAdapter == null) {
            return null;
        }
        int step = traceCounter + 67;
        traceState = step % 128;
        GalleryAdapter adapter = galleryAdapter;
        if (step % 2 == 0) {
            // always throws NullPointerException
            ((Object) null).hashCode();
        }
        if (adapter.selection == null) {
            return null;
        }
        int next = traceState + 83;
        traceCounter = next % 128;
        if (adapter.selection.cameraView == null) {
            return null;
        }
        int activeStep = traceCounter + 23;
        traceState = activeStep % 128;
        boolean oddStep = activeStep % 2 != 0;
        final Observable<Boolean> isActive = adapter.selection.cameraView.isActive();
        if (!oddStep) {
            // always throws NullPointerException
            int length = ((Object[]) null).length;
        }
        int last = traceState + 3;
        traceCounter = last % 128;
        if (last % 2 != 0) {
            // always throws ArithmeticException
            int quotient = 58 / 0;
        }
        return isActive;
    }

    public final void stopLoading() {
        if (galleryAdapter == null) {
            return;
        }
        int step = traceState + 85;
        traceCounter = step % 128;
        GalleryAdapter adapter = galleryAdapter;
        if (step % 2 != 0) {
            // always throws NullPointerException
            ((Object) null).hashCode();
        }
        if (adapter.selection == null) {
            return;
        }
        // Deactivation happens only when a camera view exists; every other missing link makes this
        // a no-op.
        if (adapter.selection.cameraView != null) {
            int before = traceState + 39;
            traceCounter = before % 128;
            adapter.selection.cameraView.setActive(false);
            int after = traceState + 3;
            traceCounter = after % 128;
        }
    }

    public final void refreshView() {
        int step = traceCounter + 69;
        traceState = step % 128;
        // With no adapter yet, refreshView only steps the counters.
        if (galleryAdapter != null) {
            int next = traceCounter + 61;
            traceState = next % 128;
            galleryAdapter.refresh();
            if (next % 2 == 0) {
                // always throws ArithmeticException
                int quotient = 31 / 0;
            }
        }
    }

    public static List loadMedia(Context applicationContext, int sortOption) {
        int step = traceState + 73;
        traceCounter = step % 128;
        // Static, so it needs no fragment instance; sortOption goes straight to the photo query.
        List<MediaItem2> list = MediaQuery.queryPhotos(applicationContext, sortOption);
        int next = traceState + 21;
        traceCounter = next % 128;
        return list;
    }

    /**
     * Returns a string of key characters: each is shifted by length minus offset, then the array
     * is rotated left by shift places and, if reverse is set, mirrored.
     */
    private static String decodeString(int key, char[] keyCodes, int shift, boolean reverse, int length) {
        int step = traceState + 121;
        traceCounter = step % 128;
        char[] decodedChars = new char[key];
        // Starts at index 1 when step is odd, so slot 0 keeps its default value.
        for (int i = step % 2 != 0 ? 1 : 0; i < key; i++) {
            int loopStep = traceCounter + 55;
            traceState = loopStep % 128;
            // For example, code 200 with length 228 gives 428, minus offset 122 gives 306.
            decodedChars[i] = (char) (keyCodes[i] + length);
            decodedChars[i] = (char) (decodedChars[i] - offset);
        }
        if (shift > 0) {
            char[] temp = new char[key];
            System.arraycopy(decodedChars, 0, temp, 0, key);
            // Rotation example: key 5, shift 2 turns "abcde" into "cdeab"; the first two
            // characters move to the end and the rest move to the front.
            System.arraycopy(temp, 0, decodedChars, key - shift, shift);
            System.arraycopy(temp, shift, decodedChars, 0, key - shift);
            int rotateStep = traceCounter + 29;
            traceState = rotateStep % 128;
        }
        if (reverse) {
            int reverseStep = traceCounter + 13;
            traceState = reverseStep % 128;
            char[] copy = new char[key];
            int i = 0;
            while (i < key) {
                int loopStep = traceCounter + 27;
                traceState = loopStep % 128;
                if (loopStep % 2 == 0) {
                    copy[i] = decodedChars[i * key * 1];
                    i += 111;
                    continue;
                }
                // Mirrors index i to key - i - 1, so "abc" becomes "cba".
                copy[i] = decodedChars[key - i - 1];
                i++;
            }
            decodedChars = copy;
        }
        return new String(decodedChars);
    }
}
