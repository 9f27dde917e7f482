/*
 * Listens for focus loss: while the begin flag is set it requests focus back once, then always
 * clears the flag.
 */
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class R2Closure extends FocusAdapter
{
  private final R2.Rechenblatt rechenblatt;

  R2Closure(R2.Rechenblatt rechenblatt)
  {
    this.rechenblatt = rechenblatt;
  }

  public void focusLost(FocusEvent e)
  {
    if (rechenblatt.begin)
      rechenblatt.requestFocus();
    rechenblatt.begin = false;
  }
}
