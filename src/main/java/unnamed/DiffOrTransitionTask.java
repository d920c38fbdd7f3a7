/*
 * Runs one of two jobs, chosen by which constructor built the task. Mode 0 computes a Myers-style
 * diff between fromList and toList: it splits the lists into ranges, searches each range from both
 * ends for a middle snake, turns matched stretches into Diagonal objects, then sorts them, wraps
 * them in a DiffResult and posts the result through the owner's executor. Mode 1 copies transition
 * names onto two lists of views. Both modes share the same fields, which hold different kinds of
 * objects in each mode.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DiffOrTransitionTask implements Runnable {

    /**
     * Set only by the constructors: 0 selects the diff and 1 selects transition naming.
     */
    public final byte mode;
    public final int count;
    public final List fromList;
    public final List toList;
    /**
     * Holds a Runnable in mode 0 and an ArrayList of Views in mode 1.
     */
    public final Object toViews;
    /**
     * Holds the DiffHost whose executor receives the result in mode 0, and an ArrayList of
     * transition names in mode 1.
     */
    public final Object owner;

    /**
     * Mode 1: fromList[i] takes the name toList[i], and toViews[i] takes the name owner[i], for
     * each i below count.
     */
    public DiffOrTransitionTask(int count, ArrayList fromList, ArrayList toList, ArrayList toViews, ArrayList owner) {
        mode = 1;
        this.count = count;
        this.fromList = fromList;
        this.toList = toList;
        this.toViews = toViews;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // Myers diff: split each range at a snake until no range is left, then hand the result to the owner's executor
                InsetsDelegate mainThreadCallback = new InsetsDelegate(this, (byte) 8);
                List oldList = fromList;
                int oldSize = oldList.size();
                int newSize = toList.size();
                List snakes = new ArrayList();
                List ranges = new ArrayList();
                Range initialRange = new Range();
                initialRange.oldStart = 0;
                initialRange.oldEnd = oldSize;
                initialRange.newStart = 0;
                initialRange.newEnd = newSize;
                ranges.add(initialRange);
                // The array spans every diagonal k from -D to D, where D is half the total length
                // rounded up. For example, with 3 old and 4 new items, (8/2)*2+1 = 9 slots, offset
                // 4, and k runs from -4 to 4.
                int maxDistance = ((oldSize + newSize + 1) / 2) * 2 + 1;
                int[] forward = new int[maxDistance];
                int offset = maxDistance / 2;
                // Both arrays are sized for the whole lists and reused for every range, which is
                // possible because no range is larger than the full lists.
                int[] backward = new int[maxDistance];
                // Ranges that produced no snake are kept here and reused as the left half of later
                // splits, which avoids new allocations.
                ArrayList rangePool = new ArrayList();
                while (!ranges.isEmpty()) {
                    // Ranges are taken from the end of the list, so the most recently pushed right
                    // half is processed first.
                    Range currentRange = (Range) ranges.remove(ranges.size() - 1);
                    Snake snake;
                    findSnake:
                    {
                        // A range that is empty on either side has no common items, so it skips
                        // the search and falls through to a null snake.
                        if (currentRange.newSize() >= 1 && currentRange.oldSize() >= 1) {
                            int maxD = (currentRange.oldSize() + currentRange.newSize() + 1) / 2;
                            // Seeding diagonal 1 lets step i = 0 on diagonal 0 read forward[1] =
                            // oldStart, or backward[1] = oldEnd, as its starting x.
                            int k = 1 + offset;
                            forward[k] = currentRange.oldStart;
                            backward[k] = currentRange.oldEnd;
                            for (int i = 0; i < maxD; i++) {
                                // forward pass
                                int ix = (Math.abs(currentRange.newSize() - currentRange.oldSize()) % 2 == 1) ? 1 : 0;
                                int ix2 = currentRange.oldSize() - currentRange.newSize();
                                int kUpper = -i;
                                int kk = kUpper;
                                while (true) {
                                    if (kk > i) {
                                        snake = null;
                                        break;
                                    }
                                    int startX;
                                    int x;
                                    // Chooses the further-reaching neighbour. Coming from k-1
                                    // advances x by one, a step along the old list. Coming from
                                    // k+1 keeps x, a step along the new list.
                                    if (kk != kUpper && (kk == i || forward[(kk + 1) + offset] <= forward[(kk - 1) + offset])) {
                                        startX = forward[(kk - 1) + offset];
                                        x = startX + 1;
                                    } else {
                                        startX = forward[(kk + 1) + offset];
                                        x = startX;
                                    }
                                    // y follows from x and the diagonal: y - newStart = (x -
                                    // oldStart) - k.
                                    int startY = x - currentRange.oldStart + currentRange.newStart - kk;
                                    int ySteps;
                                    // After a new-list step, the snake's recorded start lies one
                                    // row above the point reached, so startY is lowered while
                                    // ySteps keeps the current row.
                                    if (i != 0 && x == startX) {
                                        ySteps = startY;
                                        startY--;
                                    } else {
                                        ySteps = startY;
                                    }
                                    // Follows the diagonal for as long as the delegate reports
                                    // matching items, staying inside the range.
                                    while (x < currentRange.oldEnd && ySteps < currentRange.newEnd && mainThreadCallback.areItemsTheSame(x, ySteps)) {
                                        x++;
                                        ySteps++;
                                    }
                                    forward[kk + offset] = x;
                                    if (ix != 0) {
                                        int klimit = ix2 - kk;
                                        // The forward path on k meets a backward path on delta - k
                                        // only if that diagonal was reached in the previous
                                        // backward round (-(i-1) to i-1) and the backward x is not
                                        // beyond the forward x.
                                        if (klimit >= kUpper + 1 && klimit <= i - 1 && backward[klimit + offset] <= x) {
                                            snake = new Snake();
                                            snake.xStart = startX;
                                            snake.yStart = startY;
                                            snake.xEnd = x;
                                            snake.yEnd = ySteps;
                                            snake.reverse = false;
                                            break;
                                        }
                                    }
                                    kk += 2;
                                }
                                if (snake != null) {
                                    break findSnake;
                                }
                                // backward pass
                                ix = (currentRange.newSize() - currentRange.oldSize()) % 2 == 0 ? 1 : 0;
                                ix2 = currentRange.oldSize() - currentRange.newSize();
                                kk = kUpper;
                                while (true) {
                                    if (kk > i) {
                                        snake = null;
                                        break;
                                    }
                                    int startX;
                                    int x;
                                    if (kk != kUpper && (kk == i || backward[(kk + 1) + offset] >= backward[(kk - 1) + offset])) {
                                        startX = backward[(kk - 1) + offset];
                                        x = startX - 1;
                                    } else {
                                        startX = backward[(kk + 1) + offset];
                                        x = startX;
                                    }
                                    // Backward diagonals are measured from the range's end corner,
                                    // so y is derived from the distances to oldEnd and newEnd.
                                    int ySteps = currentRange.newEnd - (currentRange.oldEnd - x - kk);
                                    int startY = i != 0 && x == startX ? ySteps + 1 : ySteps;
                                    while (x > currentRange.oldStart && ySteps > currentRange.newStart && mainThreadCallback.areItemsTheSame(x - 1, ySteps - 1)) {
                                        x--;
                                        ySteps--;
                                    }
                                    backward[kk + offset] = x;
                                    if (ix != 0) {
                                        int klimit = ix2 - kk;
                                        // Backward overlap is checked against forward diagonals
                                        // from the current round, -i to i, because the forward
                                        // pass of round i has already run.
                                        if (klimit >= kUpper && klimit <= i && forward[klimit + offset] >= x) {
                                            snake = new Snake();
                                            snake.xStart = x;
                                            snake.yStart = ySteps;
                                            snake.xEnd = startX;
                                            snake.yEnd = startY;
                                            snake.reverse = true;
                                            break;
                                        }
                                    }
                                    kk += 2;
                                }
                                if (snake != null) {
                                    break findSnake;
                                }
                            }
                        }
                        // Reached when the range is empty on one side or no overlap was found
                        // within maxD rounds; the range then goes to the pool.
                        snake = null;
                    }
                    if (snake != null) {
                        if (snake.size() > 0) {
                            Diagonal diagonal = null;
                            int removed = snake.yEnd - snake.yStart;
                            int xEnd = snake.xEnd;
                            int xStart = snake.xStart;
                            int added = xEnd - xStart;
                            // When the two lengths differ, the snake includes one non-diagonal
                            // step. A reverse snake has that step at its end, so its diagonal
                            // starts at the snake's start. A forward snake has it at its start, so
                            // its diagonal is shifted one position along whichever list is longer.
                            if (removed != added) {
                                if (snake.reverse) {
                                    diagonal = new Diagonal(snake.xStart, snake.yStart, snake.size());
                                } else if (removed > added) {
                                    diagonal = new Diagonal(snake.xStart, snake.yStart + 1, snake.size());
                                } else {
                                    diagonal = new Diagonal(snake.xStart + 1, snake.yStart, snake.size());
                                }
                            } else {
                                diagonal = new Diagonal(xStart, snake.yStart, added);
                            }
                            snakes.add(diagonal);
                        }
                        // The left part covers the range start up to the snake start. The right
                        // part reuses currentRange and runs from the snake end to the range end.
                        Range left = rangePool.isEmpty() ? new Range() : (Range) rangePool.remove(rangePool.size() - 1);
                        left.oldStart = currentRange.oldStart;
                        left.newStart = currentRange.newStart;
                        left.oldEnd = snake.xStart;
                        left.newEnd = snake.yStart;
                        ranges.add(left);
                        Range right = currentRange;
                        right.oldEnd = currentRange.oldEnd;
                        right.newEnd = currentRange.newEnd;
                        right.oldStart = snake.xEnd;
                        right.newStart = snake.yEnd;
                        ranges.add(right);
                    } else {
                        rangePool.add(currentRange);
                    }
                }
                // Diagonals are found in no fixed order, so they are sorted before being wrapped
                // into the result.
                Collections.sort(snakes, MatrixUtils.DIAGONAL_COMPARATOR);
                // The result carries the delegate, the sorted diagonals and both path arrays, and
                // a DiffDispatchTask posts it through the owner's executor.
                DiffResult diffResult = new DiffResult(mainThreadCallback, snakes, forward, backward);
                ((DiffHost) owner).executor.execute(new DiffDispatchTask(this, diffResult, (byte) 5, false));
                return;
            }
            default:
                // copies the transition names onto both view lists
                for (int i = 0; i < count; i++) {
                    View view = (View) ((ArrayList) fromList).get(i);
                    String transitionName = (String) ((ArrayList) toList).get(i);
                    view.setTransitionName(transitionName);
                    ((View) ((ArrayList) toViews).get(i)).setTransitionName((String) ((ArrayList) owner).get(i));
                }
                return;
        }
    }

    /**
     * Mode 0: owner supplies the executor that receives the result, and toViews stores the given
     * Runnable.
     */
    public DiffOrTransitionTask(DiffHost owner, List fromList, List toList, int count, Runnable toViews) {
        mode = 0;
        this.owner = owner;
        this.fromList = fromList;
        this.toList = toList;
        this.count = count;
        this.toViews = toViews;
    }
}
