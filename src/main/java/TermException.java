/**
 * Checked exception carrying syntax code m; its message is the stringSyntax text.
 */
public class TermException extends Exception {

  int m;

  public TermException(int m) {
    this.m = m;
  }

  public String getMessage() {
    return TE.stringSyntax(m);
  }
}
