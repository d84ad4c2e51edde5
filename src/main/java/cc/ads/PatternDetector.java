/*
 * Finds PDF417 barcode outlines in a binarized image by scanning rows for the start and stop guard
 * patterns and following each pattern downward. detect() collects candidate corner sets through
 * findCandidates(), and retries once on a copy rotated by 180 degrees if none are found.
 * findCandidates() calls findCornerPoints() repeatedly, which runs findVertexPoints() for the
 * start pattern and then for the stop pattern. findVertexPoints() matches single rows with
 * findGuardPattern(), which scores run widths with patternVariance().
 */
package cc.ads;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.detector.PDF417DetectorResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class PatternDetector {

    /**
     * findVertexPoints() returns top-left, top-right, bottom-left and bottom-right. Slots 0 and 1
     * end up as the start pattern's left edge, 4 and 5 as its right edge, 6 and 7 as the stop
     * pattern's left edge, and 2 and 3 as its right edge.
     */
    private static final int[] TOP_OFFSETS = new int[]{0, 4, 1, 5};
    private static final int[] BOTTOM_OFFSETS = new int[]{6, 2, 7, 3};
    private static final int[] START_PATTERN = new int[]{8, 1, 1, 1, 1, 1, 1, 3};
    private static final int[] STOP_PATTERN = new int[]{7, 1, 1, 3, 1, 1, 1, 2, 1};

    private static void copyPoints(ResultPoint[] from, ResultPoint[] to, int[] offsets) {
        for (int i = 0; i < offsets.length; i++) {
            to[offsets[i]] = from[i];
        }
    }

    /**
     * If nothing is found, this retries once on a clone passed through rotate180(). The result carries the
     * matrix the candidates came from.
     */
    public static PDF417DetectorResult detect(com.google.zxing.BinaryBitmap image, Map<DecodeHintType, ?> hints, boolean multi) throws NotFoundException {
        BitMatrix matrix = image.getBlackMatrix();
        List<ResultPoint[]> candidates = findCandidates(multi, matrix);
        if (candidates.isEmpty()) {
            matrix = matrix.clone();
            matrix.rotate180();
            candidates = findCandidates(multi, matrix);
        }
        return new PDF417DetectorResult(matrix, candidates);
    }

    private static List<ResultPoint[]> findCandidates(boolean multi, BitMatrix matrix) {
        List<ResultPoint[]> candidates = new ArrayList();
        // startX tracks the row, startY the column
        int startX = 0;
        int startY = 0;
        boolean next = false;
        while (startX < matrix.getHeight()) {
            ResultPoint[] corners = findCornerPoints(matrix, startX, startY);
            // A candidate counts when the start pattern's top-left or the stop pattern's
            // bottom-right was found. With multi, the next search starts at the stop pattern's
            // top-right corner, or at the start pattern's top-right corner if the stop pattern is
            // missing.
            if (!(corners[0] == null && corners[3] == null)) {
                candidates.add(corners);
                if (!multi) {
                    break;
                }
                if (corners[2] != null) {
                    startY = (int) corners[2].getX();
                    startX = (int) corners[2].getY();
                } else {
                    startY = (int) corners[4].getX();
                    startX = (int) corners[4].getY();
                }
                next = true;
            } else if (next) {
                next = false;
                startY = 0;
                for (ResultPoint[] results : candidates) {
                    if (results[1] != null) {
                        startX = (int) Math.max((float) startX, results[1].getY());
                    }
                    if (results[3] != null) {
                        startX = Math.max(startX, (int) results[3].getY());
                    }
                }
                startX += 5;
            } else {
                break;
            }
        }
        return candidates;
    }

    private static int[] findGuardPattern(BitMatrix matrix, int x, int y, int end, boolean dark, int[] rawOffsets, int[] counters) {
        Arrays.fill(counters, 0, counters.length, 0);
        int position = x;
        int drift = 0;
        // allow the start to drift left by up to three set pixels
        while (matrix.get(position, y) && position > 0) {
            int nextDrift = drift + 1;
            if (drift >= 3) {
                break;
            }
            position--;
            drift = nextDrift;
        }
        int counterPosition = 0;
        int patternLength = rawOffsets.length;
        boolean color = dark;
        int x2 = position;
        while (position < end) {
            // With dark false, counters[0] counts a run of set pixels. Each colour change moves to
            // the next counter, so the counters hold alternating run widths.
            if (matrix.get(position, y) != color) {
                counters[counterPosition]++;
            } else {
                // With every counter filled, a variance under 0.42 returns {first column, first
                // column after the last run}. Otherwise the window slides by two runs: their
                // widths are added to x2 and the counters shift left by two, which keeps the
                // colour order.
                if (counterPosition == patternLength - 1) {
                    if (patternVariance(counters, rawOffsets, 0.8f) < 0.42f) {
                        return new int[]{x2, position};
                    }
                    x2 += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, counterPosition - 1);
                    counters[counterPosition - 1] = 0;
                    counters[counterPosition] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                counters[counterPosition] = 1;
                color = !color;
            }
            position++;
        }
        // A match that reaches end is checked here and reports position - 1, the last scanned
        // column.
        if (counterPosition == patternLength - 1 && patternVariance(counters, rawOffsets, 0.8f) < 0.42f) {
            return new int[]{x2, position - 1};
        }
        return null;
    }

    private static ResultPoint[] findVertexPoints(BitMatrix matrix, int height, int width, int startX, int startY, int[] offsets) {
        ResultPoint[] result = new ResultPoint[4];
        int[] counters = new int[offsets.length];
        boolean found = false;
        int y = startX;
        // Rows are sampled every 5 rows. On the first hit the loop backs up one row at a time to
        // the highest row where the pattern still matches.
        while (y < height) {
            int[] loc = findGuardPattern(matrix, startY, y, width, false, offsets, counters);
            if (loc != null) {
                // move up while the pattern is still found
                while (y > 0) {
                    y--;
                    int[] previousLoc = findGuardPattern(matrix, startY, y, width, false, offsets, counters);
                    if (previousLoc == null) {
                        y++;
                        break;
                    }
                    loc = previousLoc;
                }
                float f = (float) y;
                result[0] = new ResultPoint((float) loc[0], f);
                result[1] = new ResultPoint((float) loc[1], f);
                found = true;
                break;
            }
            y += 5;
        }
        int endY = y + 1;
        if (found) {
            int[] loc2 = new int[]{(int) result[0].getX(), (int) result[1].getX()};
            int badCount = 0;
            // Each row must match with both ends within 5 pixels of the previous match. After 26
            // misses in a row the next miss stops the scan, and endY moves back to the last match:
            // misses on rows 50 to 76 leave endY at 49.
            while (endY < height) {
                int[] loc3 = findGuardPattern(matrix, loc2[0], endY, width, false, offsets, counters);
                if (loc3 != null && Math.abs(loc2[0] - loc3[0]) < 5 && Math.abs(loc2[1] - loc3[1]) < 5) {
                    loc2 = loc3;
                    badCount = 0;
                } else {
                    if (badCount > 25) {
                        break;
                    }
                    badCount++;
                }
                endY++;
            }
            endY -= badCount + 1;
            float f2 = (float) endY;
            result[2] = new ResultPoint((float) loc2[0], f2);
            result[3] = new ResultPoint((float) loc2[1], f2);
        }
        // Patterns spanning fewer than 10 rows, and searches that found nothing, leave all four
        // points null.
        if (endY - y < 10) {
            Arrays.fill(result, null);
        }
        return result;
    }

    private static ResultPoint[] findCornerPoints(BitMatrix matrix, int startX, int startY) {
        int height = matrix.getHeight();
        int width = matrix.getWidth();
        ResultPoint[] result = new ResultPoint[8];
        copyPoints(findVertexPoints(matrix, height, width, startX, startY, START_PATTERN), result, TOP_OFFSETS);
        // The stop pattern search begins at the start pattern's top-right corner. If no start
        // pattern was found, it begins at the given position.
        if (result[4] != null) {
            startY = (int) result[4].getX();
            startX = (int) result[4].getY();
        }
        copyPoints(findVertexPoints(matrix, height, width, startX, startY, STOP_PATTERN), result, BOTTOM_OFFSETS);
        return result;
    }

    private static float patternVariance(int[] counters, int[] pattern, float maxVariance) {
        int count = counters.length;
        int total = 0;
        int patternTotal = 0;
        for (int i = 0; i < count; i++) {
            total += counters[i];
            patternTotal += pattern[i];
        }
        // Fewer pixels than modules cannot be scaled, so the match is rejected outright.
        if (total < patternTotal) {
            return Float.POSITIVE_INFINITY;
        }
        float totalWidth = total;
        // A run that is more than maxVariance modules off its expected width rejects the match;
        // otherwise the summed error per pixel is returned. For start runs {17,2,2,2,2,2,2,5}, 34
        // pixels over 17 modules gives 2 per module, errors 1 and 1, and 2/34 ≈ 0.059.
        float unitWidth = totalWidth / patternTotal;
        float maxScaledVariance = maxVariance * unitWidth;
        float sum = 0.0f;
        for (int i = 0; i < count; i++) {
            float expected = pattern[i] * unitWidth;
            float actual = counters[i];
            float variance = actual > expected ? actual - expected : expected - actual;
            if (variance > maxScaledVariance) {
                return Float.POSITIVE_INFINITY;
            }
            sum += variance;
        }
        return sum / totalWidth;
    }
}
