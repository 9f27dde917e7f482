/*
 * When focus is lost, returns it to r2.rbl only if its begin flag is set, then clears the flag so
 * this happens once.
 */
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class Rechner2Closure extends FocusAdapter
{
  private final Rechner2 applet;

  Rechner2Closure(Rechner2 applet)
  {
    this.applet = applet;
  }

  public void focusLost(FocusEvent e)
  {
    if (applet.r2.rbl.begin)
      applet.r2.rbl.requestFocus();
    applet.r2.rbl.begin = false;
  }
}
