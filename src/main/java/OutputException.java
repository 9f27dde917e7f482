/**
 * Checked exception whose getMessage returns the message stored at construction.
 */
public class OutputException extends Exception
{   String message;
    
    public OutputException(String message)
    {   this.message=message;
    }
    
    public String getMessage() { return message; }

}
