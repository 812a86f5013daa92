package com.sysabex.bip.ui.search;

import com.sysabex.biputil.BIPLogSeverity;

import com.sysabex.bip.logger.AppLogger;
import o.CharCipher;
import common.Consumer;
import common.LoadEvent;

final class SearchGroupPhotosActivity$ResultObserver<T> implements Consumer {
    private static int sequence = 1;
    private static int rotation;
    private static char decodeMask = '\u0005';
    private static char[] decodeTable = {};
    private SearchGroupPhotosActivity activity;

    @Override
    public final void onChanged(Object value) {
        LoadEvent event = (LoadEvent) value;
        String tag = decodeString(25, (byte) 36,
                new char[]{}).intern();
        String message = new StringBuilder()
                .append(decodeString(8, (byte) 16, new char[]{})
                .intern()).append(event.status).toString();
        AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, tag, message, null);
        int status = event.status;
        if (status != 0) {
            if (status != 1) {
                Object payload = null;
                if (status != 2) {
                    if (status == 3) {
                        String errorTag = decodeString(25, (byte) 36,
                                new char[]{}).intern();
                        String errorMessage = decodeString(13, (byte) 13,
                                new char[]{}).intern();
                        Object data = event.data;
                        Throwable error = (Throwable) ((!(data instanceof Throwable) ? 1 : 0) != 1 ? data : payload);
                        AppLogger.LogWriter.log(0, BIPLogSeverity.ERROR, errorTag, errorMessage, error);
                        SearchGroupPhotosActivity.setLoading(this.activity, false);
                        return;
                    }
                } else {
                    String countTag = decodeString(25, (byte) 36,
                            new char[]{}).intern();
                    StringBuilder builder = new StringBuilder()
                            .append(decodeString(9, (byte) 89,
                            new char[]{})
                            .intern());
                    Object data = event.data;
                    Number number = (Integer) ((!(data instanceof Integer) ? 29 : 10) == 29 ? null : data);
                    String countMessage = builder.append(number != null ? number.intValue() : 0)
                            .append(decodeString(7, (byte) 82,
                            new char[]{}).intern())
                            .toString();
                    AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, countTag, countMessage, null);
                    SearchGroupPhotosActivity activity = this.activity;
                    int loadedCount = SearchGroupPhotosActivity.getLoadedCount(activity);
                    Object result = event.data;
                    if ((!(result instanceof Integer) ? 0 : 1) != 1) {
                        int step = sequence + 47;
                        rotation = step % 128;
                        if (step % 2 != 0) {
                            try {
                                int length = ((Object[]) null).length;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                    } else {
                        payload = result;
                    }
                    Number added = (Integer) payload;
                    int intValue;
                    if (added != null) {
                        int step = sequence + 11;
                        rotation = step % 128;
                        int stepParity = step % 2;
                        intValue = added.intValue();
                    } else {
                        intValue = 0;
                    }
                    SearchGroupPhotosActivity.setLoadedCount(activity, loadedCount + intValue);
                    SearchGroupPhotosActivity.setLoading(this.activity, false);
                }
                return;
            }
            SearchGroupPhotosActivity.setLoading(this.activity, true);
            return;
        }
        SearchGroupPhotosActivity.setLoadedCount(this.activity, 0);
        SearchGroupPhotosActivity.LoadMoreListener listener = SearchGroupPhotosActivity.getLoadMoreListener(this.activity);
        if (listener != null) {
            int step = sequence + 91;
            rotation = step % 128;
            int stepParity = step % 2;
            listener.reset();
        }
    }

    // Reverses the pairwise grid substitution applied to an obfuscated string constant.
    private static String decodeString(int length, byte shift, char[] chars) {
        try {
            int next = sequence + 101;
            rotation = next % 128;
            int parity = next % 2;
            char[] table;
            Exception error;
            try {
                table = decodeTable;
            } catch (Exception e) {
                error = e;
                throw error;
            }
            char mask;
            char[] result;
            int even;
            try {
                mask = decodeMask;
                result = new char[length];
                even = length % 2 != 0 ? 0 : 1;
            } catch (Exception e) {
                throw e;
            }
            if (even == 0) {
                int step = rotation + 37;
                sequence = step % 128;
                int stepParity = step % 2;
                length--;
                result[length] = (char) (chars[length] - shift);
            }
            if (length > 1) {
                for (int pos = 0; pos < length; pos += 2) {
                    int step = rotation + 69;
                    sequence = step % 128;
                    int stepParity = step % 2;
                    char first = chars[pos];
                    int pairPos = pos + 1;
                    char second = chars[pairPos];
                    if (first == second) {
                        result[pos] = (char) (first - shift);
                        result[pairPos] = (char) (second - shift);
                    } else {
                        int firstRow = CharCipher.rowOf(first, mask);
                        int firstColumn = CharCipher.columnOf(first, mask);
                        int secondRow = CharCipher.rowOf(second, mask);
                        int secondColumn = CharCipher.columnOf(second, mask);
                        if ((firstColumn == secondColumn ? 1 : 0) != 0) {
                            int inner = rotation + 41;
                            sequence = inner % 128;
                            int innerParity = inner % 2;
                            try {
                                int nextFirstRow = CharCipher.nextIndex(firstRow, mask);
                                int nextSecondRow = CharCipher.nextIndex(secondRow, mask);
                                int firstCell = CharCipher.cellAt(nextFirstRow, firstColumn, mask);
                                int secondCell = CharCipher.cellAt(nextSecondRow, secondColumn, mask);
                                result[pos] = table[firstCell];
                                result[pairPos] = table[secondCell];
                            } catch (Exception e) {
                                error = e;
                                throw error;
                            }
                            int after = rotation + 81;
                            sequence = after % 128;
                            int afterParity = after % 2;
                        } else if ((firstRow == secondRow ? 49 : 38) != 49) {
                            int firstCell = CharCipher.cellAt(firstRow, secondColumn, mask);
                            int secondCell = CharCipher.cellAt(secondRow, firstColumn, mask);
                            result[pos] = table[firstCell];
                            result[pairPos] = table[secondCell];
                        } else {
                            int nextFirstColumn = CharCipher.nextIndex(firstColumn, mask);
                            int nextSecondColumn = CharCipher.nextIndex(secondColumn, mask);
                            int firstCell = CharCipher.cellAt(firstRow, nextFirstColumn, mask);
                            int secondCell = CharCipher.cellAt(secondRow, nextSecondColumn, mask);
                            result[pos] = table[firstCell];
                            result[pairPos] = table[secondCell];
                        }
                    }
                }
            }
            return new String(result);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    SearchGroupPhotosActivity$ResultObserver(SearchGroupPhotosActivity activity) {
        this.activity = activity;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
