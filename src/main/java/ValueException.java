/**
 * Checked exception carrying a status code m; its message is TE.stringRuntime(m).
 */
public class ValueException extends Exception
{
    int m; //status

    public ValueException(int status)
    {
        m = status;
    }

    public String getMessage()
    { return TE.stringRuntime(m); }
}
