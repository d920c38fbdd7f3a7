/*
 * Forwards each DbStatement call unchanged to a wrapped statement, with one exception: close
 * resets and then releases the wrapped statement rather than calling a close on it. Binding,
 * stepping and column reads therefore behave exactly as the underlying statement does, including
 * how it handles indices and errors.
 */
package unnamed;

public final class DelegatingStatement implements DbStatement {
  /**
   * close releases this statement, so neither the wrapper nor the wrapped statement should be used
   * after closing.
   */
  public final DbStatement statement;

  public DelegatingStatement(DbStatement statement) {
    this.statement = statement;
  }

  @Override
  public final void bindNull(int index) {
    this.statement.bindNull(index);
  }

  @Override
  public final void bindLong(int index, long value) {
    this.statement.bindLong(index, value);
  }

  @Override
  public final void bindText(int index, String value) {
    this.statement.bindText(index, value);
  }

  @Override
  public final boolean step() {
    return this.statement.step();
  }

  @Override
  public final void reset() {
    this.statement.reset();
  }

  @Override
  public final void release() {
    this.statement.release();
  }

  @Override
  public final void close() {
    // Reset comes before release, so the statement is returned to its initial state before its
    // resources go; the wrapped statement's own close is not invoked from this class.
    DbStatement statement = this.statement;
    statement.reset();
    statement.release();
  }

  @Override
  public final String getColumnName(int index) {
    return this.statement.getColumnName(index);
  }

  @Override
  public final long getLong(int index) {
    return this.statement.getLong(index);
  }

  @Override
  public final String getString(int index) {
    return this.statement.getString(index);
  }

  @Override
  public final boolean isOpen() {
    return this.statement.isOpen();
  }

  @Override
  public final boolean isNull(int index) {
    return this.statement.isNull(index);
  }

  @Override
  public final int getColumnCount() {
    return this.statement.getColumnCount();
  }
}
