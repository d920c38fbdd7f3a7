package unnamed;

public interface NumberReader
{
    Number readNumber(final JsonTokenReader p0);
}
