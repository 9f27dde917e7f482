/*
 * Drives each applet class through the lifecycle a browser host would run. `start` gives the
 * applet a stub that serves name/value parameters, then runs `init` and `start` on the event
 * thread. The tests then use the `UserInput` helpers to type keys, click menu items and capture
 * painting, and check the fields and drawn strings that result. The two test programs are judged
 * only by the items left in their `co` lists.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JApplet;

import org.junit.Test;

// The applets, given parameters and started as a host does.
@SuppressWarnings("removal")
public class AppletTest extends UserInput {

  /**
   * Parameters alternate name, value. An odd count throws `ArrayIndexOutOfBoundsException` at the
   * last name, and a repeated name keeps its later value. `getParameter` returns null for any name
   * not passed, as for an absent applet parameter.
   */
  static <A extends JApplet> A start(A applet, String... parameters) {
    Map<String, String> values = new HashMap<>();
    for (int i = 0; i < parameters.length; i += 2) values.put(parameters[i], parameters[i + 1]);
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return null; }
      public URL getCodeBase() { return null; }
      public String getParameter(String name) { return values.get(name); }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int width, int height) { }
    });
    // Both calls run inside one `invokeAndWait`, so the applet is fully started before `start`
    // returns to the test.
    onEdt(() -> { applet.init(); applet.start(); });
    return applet;
  }

  @Test public void ruepel2AIsTheWorksheetWithoutFiles() {
    R2 r2 = start(new Ruepel2A()).r2;
    onEdt(r2::clearSeries);
    click(r2.miOA);
    // This variant offers no `miDL` item.
    assertNull(r2.miDL);
    type(r2, "1/2+1/3\n2/5\n");
    assertEquals(1, r2.line);
    assertFalse(r2.lineOK);
    type(r2, "\b\b\b5/6\n");
    assertEquals(2, r2.line);
    assertTrue(r2.itemReady);
  }

  @Test public void ruepel2APPresetsItsTasksFromTheParameters() {
    // a01 and a02 fill column 0 of tasks 0 and 1, and task 2 stays empty.
    R2 r2 = start(new Ruepel2AP(), "a01", "1/2+1/3", "a02", "(a+b)^2").r2;
    assertEquals("1/2+1/3", r2.aString[0][0]);
    assertEquals("(a+b)^2", r2.aString[1][0]);
    assertEquals("", r2.aString[2][0]);
    assertEquals(0, r2.item);
    assertEquals("1/2+1/3", r2.newString);
    click(r2.miOA);
    type(r2, "\n5/6\n");
    assertEquals(2, r2.line);
    assertTrue(r2.itemReady);
  }

  @Test public void rechner2ShowsResultAndRemark() {
    R2 r2 = start(new Rechner2()).r2;
    onEdt(r2::clearSeries);
    type(r2, "1/3+1/4");
    List<String> shown = drawn(r2.rbl);
    assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Ergebnis:", "7", "12", "Bemerkung:", "Summe")));

    // 7/12 = 0,58333…, so after `miOD` the line drawn right after "0,583" covers the repeating 3,
    // and its x2 - x1 must be one character width.
    click(r2.miOD);
    shown = drawn(r2.rbl);
    int at = shown.indexOf("0,583");
    String[] period = shown.get(at + 1).split(" ");
    assertEquals(TE.SIZEX, Integer.parseInt(period[3]) - Integer.parseInt(period[1]));

    // Seven backspaces erase all of "1/3+1/4".
    type(r2, "\b\b\b\b\b\b\b1:0");
    assertTrue(drawn(r2.rbl).containsAll(Arrays.asList("Nicht definiert!", "Division durch 0!")));

    type(r2, "\b\b\b");
    // The `Answers` thread must exist before `click`, because `doClick` inside `invokeAndWait`
    // blocks until the modal input dialog is answered.
    Answers answers = new Answers("x");
    click(r2.miTG);
    answers.seen();
    type(r2, "x^2=4");
    shown = drawn(r2.rbl);
    assertTrue(shown.toString(), shown.containsAll(Arrays.asList("L = ", "{", "2", "-2", "}", "Gleichung")));
  }

  @Test public void testProg1ListsOnlyThePlantedWrongPair() {
    TestProg1 test = start(new TestProg1());
    assertEquals(1, test.co.getItemCount());
    assertEquals("1+1 != 3", test.co.getItemAt(0));
  }

  @Test public void testProg2FindsNoExceptionButTermException() {
    assertEquals(0, start(new TestProg2()).co.getItemCount());
  }
}
