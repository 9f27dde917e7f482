/*
 * On focus loss, prints a marker and hands focus back to rbl only while its begin flag is set,
 * then clears that flag.
 */
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class Ruepel2AClosure extends FocusAdapter {
 private final Ruepel2A applet;
 Ruepel2AClosure(Ruepel2A applet) {
  super();
  this.applet=applet;
 }
 public void focusLost(FocusEvent e) {
  System.out.println("!!!");
  if (applet.r2.rbl.begin) applet.r2.rbl.requestFocus();
  applet.r2.rbl.begin=false;
 }
}
