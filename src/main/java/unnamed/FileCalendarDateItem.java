/*
 * Immutable value for one day cell in a calendar grid. It combines the day's start time with flags
 * for today, selection, position in its row, neighbour selection, data presence and whether the
 * day lies outside the shown month. equals, hashCode and toString cover all nine fields, so two
 * cells match only when the day and every flag agree. A change to any flag, such as the selection
 * moving to the next day, makes a cell compare unequal to its old copy.
 */
package unnamed;

public final class FileCalendarDateItem {
    /**
     * Milliseconds value of the day's start. equals compares it exactly, so two values for the
     * same date at different times of day count as different cells.
     */
    public final long dayStartMillis;
    public final boolean isToday;
    public final boolean isSelected;
    public final boolean isFirstInRow;
    public final boolean isLastInRow;
    public final boolean isPreviousSelected;
    public final boolean isNextSelected;
    public final boolean hasData;
    public final boolean isNotCurrentMonth;

    public FileCalendarDateItem(long dayStartMillis, boolean isToday, boolean isSelected, boolean isFirstInRow, boolean isLastInRow, boolean isPreviousSelected, boolean isNextSelected, boolean hasData, boolean isNotCurrentMonth) {
        this.dayStartMillis = dayStartMillis;
        this.isToday = isToday;
        this.isSelected = isSelected;
        this.isFirstInRow = isFirstInRow;
        this.isLastInRow = isLastInRow;
        this.isPreviousSelected = isPreviousSelected;
        this.isNextSelected = isNextSelected;
        this.hasData = hasData;
        this.isNotCurrentMonth = isNotCurrentMonth;
    }

    @Override
    public final boolean equals(Object other) {
        // Identity short-circuits. Otherwise the other object must be a FileCalendarDateItem, and
        // fields are compared in declaration order, stopping at the first mismatch.
        if (this == other) {
            return true;
        }
        if (!(other instanceof FileCalendarDateItem)) {
            return false;
        }
        FileCalendarDateItem item = (FileCalendarDateItem) other;
        if (this.dayStartMillis != item.dayStartMillis) {
            return false;
        }
        if (this.isToday != item.isToday) {
            return false;
        }
        if (this.isSelected != item.isSelected) {
            return false;
        }
        if (this.isFirstInRow != item.isFirstInRow) {
            return false;
        }
        if (this.isLastInRow != item.isLastInRow) {
            return false;
        }
        if (this.isPreviousSelected != item.isPreviousSelected) {
            return false;
        }
        if (this.isNextSelected != item.isNextSelected) {
            return false;
        }
        if (this.hasData != item.hasData) {
            return false;
        }
        return this.isNotCurrentMonth == item.isNotCurrentMonth;
    }

    @Override
    public final int hashCode() {
        // Starts from Long.hashCode(dayStartMillis) times 31 and folds in the flags from isToday
        // to hasData through LogFormatter2.hashBoolean with 31 at each step. It then adds
        // Boolean.hashCode(isNotCurrentMonth) with no further multiplier.
        return Boolean.hashCode(this.isNotCurrentMonth) + LogFormatter2.hashBoolean(LogFormatter2.hashBoolean(LogFormatter2.hashBoolean(LogFormatter2.hashBoolean(LogFormatter2.hashBoolean(LogFormatter2.hashBoolean(LogFormatter2.hashBoolean(Long.hashCode(this.dayStartMillis) * 31, 31, this.isToday), 31, this.isSelected), 31, this.isFirstInRow), 31, this.isLastInRow), 31, this.isPreviousSelected), 31, this.isNextSelected), 31, this.hasData);
    }

    @Override
    public final String toString() {
        // Output has the form FileCalendarDateItem(dayStartMillis=0, isToday=false, ...), listing
        // every field in declaration order.
        StringBuilder builder = new StringBuilder();
        builder.append("FileCalendarDateItem(dayStartMillis=");
        builder.append(this.dayStartMillis);
        builder.append(", isToday=");
        builder.append(this.isToday);
        builder.append(", isSelected=");
        builder.append(this.isSelected);
        builder.append(", isFirstInRow=");
        builder.append(this.isFirstInRow);
        builder.append(", isLastInRow=");
        builder.append(this.isLastInRow);
        builder.append(", isPreviousSelected=");
        builder.append(this.isPreviousSelected);
        builder.append(", isNextSelected=");
        builder.append(this.isNextSelected);
        builder.append(", hasData=");
        builder.append(this.hasData);
        builder.append(", isNotCurrentMonth=");
        builder.append(this.isNotCurrentMonth);
        builder.append(")");
        return builder.toString();
    }
}
