/*
 * Runs the whole `Ruepel2` frame once per test, the way a pupil uses it. Setup builds and shows
 * the frame on the event thread, clears the series and clicks `miOA`. Teardown clicks `miOLM` back
 * off if it was left selected, then disposes the frame. Tests type keys and click menus through
 * `UserInput` and check `r2`'s fields, the files written, or what painting produces. Each modal
 * dialog is answered by an `Answers` thread that must be created before the click that opens it.
 * Otherwise `click` would wait forever in `invokeAndWait`.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// The worksheet program, as Ruepel2.main starts it, used as a pupil does.
public class Ruepel2Test extends UserInput {
  /**
   * Pure red without alpha, matching the 0xffffff mask that `count` applies.
   */
  static final int RED = 0xff0000;
  /**
   * These are boxed as `Integer` so that `Answers` presses them as options rather than typing them
   * as strings.
   */
  static final Integer YES = JOptionPane.YES_OPTION, NO = JOptionPane.NO_OPTION, OK = JOptionPane.OK_OPTION;

  /**
   * Gives each test a fresh folder, deleted afterwards, for the files it saves and exports.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  Ruepel2 frame;
  R2 r2;

  @Before public void start() {
    onEdt(() -> {
      frame = new Ruepel2();
      frame.setSize(800, 600);
      frame.setVisible(true);
    });
    r2 = frame.r2;
    onEdt(r2::clearSeries);         // behind the author check, as Löschen does
    click(r2.miOA);                 // animation off, but in the animation test
  }

  @After public void close() {
    if (r2.miOLM.isSelected()) click(r2.miOLM);
    onEdt(frame::dispose);
  }

  /**
   * Unused line slots hold "", so filtering leaves only the lines that were entered.
   */
  String[] lines(int item) {
    return Arrays.stream(r2.aString[item]).filter(s -> !s.isEmpty()).toArray(String[]::new);
  }

  /**
   * Only the top 800×400 of `rbl` is painted, and exact red pixels are counted.
   */
  int redOnSheet() { return count(paint(r2.rbl, 800, 400), RED); }

  @Test public void zahlenrechnungAcceptsAStepOfEqualValueAndMarksAnotherInRed() {
    // 2/5 differs in value from 1/2+1/3 = 5/6, so the line is not advanced and the difference is
    // shown in red.
    type(r2, "1/2+1/3\n2/5\n");
    assertEquals(1, r2.line);
    assertFalse(r2.lineOK);
    assertTrue(redOnSheet() > 0);

    // Three backspaces erase "2/5". With the equal value 5/6 the step is accepted, the task is
    // done, and the red marks disappear.
    type(r2, "\b\b\b5/6\n");
    assertEquals(2, r2.line);
    assertTrue(r2.lineOK && r2.itemReady);
    assertEquals(0, redOnSheet());
    assertArrayEquals(new String[]{"1/2+1/3", "5/6"}, lines(0));
  }

  @Test public void animationAnswersWrongRightAndFinishedStepsUntilSwitchedOff() {
    // This click turns the animation back on for this test only.
    click(r2.miOA);
    // 1+2+3 = 6, so 7 gets a "wrong" `Anim`, 3+3 a right but unfinished one, and 6 a finished one.
    type(r2, "1+2+3\n7\n");
    Anim wrong = r2.anim;
    assertTrue(wrong.isShowing() && !wrong.ok);
    type(r2, "\b3+3\n");
    Anim right = r2.anim;
    assertTrue(right.ok && !right.ready);
    type(r2, "6\n");
    assertTrue(r2.anim.ok && r2.anim.ready);
    Anim last = r2.anim;
    onEdt(() -> { wrong.closeWindow(); right.closeWindow(); last.closeWindow(); });

    // After switching off again, a further accepted task creates no new `Anim`, so `r2.anim` stays
    // the last one.
    click(r2.miOA);
    type(r2, "1+1\n2\n");
    assertSame(last, r2.anim);
  }

  @Test public void termvereinfachungAfterALetterSwitchesTheType() {
    // The first letter typed in number mode raises the type question, and YES switches to `miTT`.
    Answers answers = new Answers(YES);
    type(r2, "(a");
    assertEquals(Arrays.asList("Wahl des Aufgabentyps: Kommen in dieser Aufgabe\nauch Variable (Buchstaben) vor?"),
        answers.seen());
    assertTrue(r2.miTT.isSelected());
    type(r2, "+b)^2\na^2+2ab+b^2\n");
    assertEquals(2, r2.line);
    assertTrue(r2.itemReady);
  }

  @Test public void aLetterRefusedAsVariableStaysOut() {
    // NO drops the letter, so only "2" remains and the type stays `miTZ`.
    Answers answers = new Answers(NO);
    type(r2, "2a");
    answers.seen();
    assertEquals("2", r2.newString);
    assertTrue(r2.miTZ.isSelected());
  }

  @Test public void gleichungAcceptsLinesWithTheSameSolutionSet() {
    Answers answers = new Answers("x");
    // Choosing `miTG` asks for the unknown once, and the answer appears in the menu text.
    click(r2.miTG);
    assertEquals(1, answers.seen().size());
    assertEquals("Gleichung (Unbekannte x)", r2.miTG.getText());

    type(r2, "2x+1=5\n2x=5\n");
    assertEquals(1, r2.line);
    assertFalse(r2.lineOK);
    type(r2, "\b4\nx=2\n");
    assertEquals(3, r2.line);
    assertTrue(r2.itemReady);
  }

  @Test public void anEqualsSignSwitchesToGleichungAndAsksForTheUnknown() {
    // "=" in number mode brings two dialogs: YES to switch to the equation type, then "y" as the
    // unknown. The unknown is held in the static `Equation.unknown`.
    Answers answers = new Answers(YES, "y");
    type(r2, "1=");
    assertEquals(2, answers.seen().size());
    assertEquals(2, r2.itemType);
    assertEquals('y', Equation.unknown);
    type(r2, "y+1\ny=0\n");
    assertEquals(2, r2.line);
    assertTrue(r2.itemReady);
  }

  @Test public void eingebenWritesSolutionsAndLoesungsmengenMakesThemRequired() {
    new Answers("x");
    click(r2.miTG);
    // x^2-5x+6=0 has the solutions 2 and 3, entered through `miEL1` and `miEL2` as one solution
    // line, which completes the task.
    type(r2, "x^2-5x+6=0\n");
    click(r2.miEL1);
    type(r2, "2");
    click(r2.miEL2);
    type(r2, "3\n");
    assertEquals(2, r2.line);
    assertTrue(r2.itemReady);

    click(r2.miWNA);
    type(r2, "x^2+1=0\n");
    // `miELL` writes "LL" at once for an equation without solutions, and that alone finishes the
    // task.
    click(r2.miELL);
    assertArrayEquals(new String[]{"x^2+1=0", "LL"}, lines(1));
    assertTrue(r2.itemReady);

    click(r2.miWNA);
    type(r2, "x+x=2x\n");
    click(r2.miELD);
    assertTrue(r2.itemReady);

    click(r2.miWNA);
    // With `miOLM` selected, the solution items are relabelled and x=2 no longer ends the task.
    // Only the explicit solution line from `miEL1` does.
    click(r2.miOLM);
    assertEquals("L = {...} (erste L\u00f6sung)", r2.miEL1.getText());
    type(r2, "2x=4\nx=2\n");
    assertEquals(2, r2.line);
    assertFalse(r2.itemReady);
    click(r2.miEL1);
    type(r2, "2\n");
    assertTrue(r2.itemReady);
  }

  @Test public void wechselnMovesBetweenLinesAndTasks() {
    type(r2, "1+1\n2\n");
    click(r2.miWNA);
    assertEquals(1, r2.item);
    type(r2, "3*3\n");
    click(r2.miWVA);
    assertEquals(0, r2.item);
    assertEquals("2", r2.newString);
    click(r2.miWVZ);
    assertEquals(0, r2.line);
    assertEquals("1+1", r2.newString);

    // The number is entered 1-based, so "20" selects item 19. `miWNA` does not move past it.
    Answers answers = new Answers("20");
    click(r2.miWAN);
    assertTrue(answers.seen().get(0).endsWith(": Wechsel zu Aufgabe Nummer"));
    assertEquals(19, r2.item);
    click(r2.miWNA);
    assertEquals(19, r2.item);
  }

  @Test public void loeschenClearsAfterAYes() {
    type(r2, "1+1\n");
    click(r2.miWNA);
    type(r2, "2+2\n");
    // NO leaves task 1 unchanged, and YES empties only the current task, 1. `miAAL` empties every
    // task and returns to item 0.
    new Answers(NO);
    click(r2.miAL);
    assertEquals("2+2", r2.aString[1][0]);
    new Answers(YES);
    click(r2.miAL);
    assertEquals("", r2.aString[1][0]);
    assertEquals("1+1", r2.aString[0][0]);

    new Answers(YES);
    click(r2.miAAL);
    assertEquals("", r2.aString[0][0]);
    assertEquals(0, r2.item);
  }

  @Test public void speichernAndLadenKeepTheTasks() throws Exception {
    type(r2, "1/2+1/3\n5/6\n");
    click(r2.miWNA);
    type(r2, "2*3\n");

    File tasks = new File(folder.getRoot(), "aufgaben");
    // An existing aufgaben.ueb makes two dialogs appear, the chooser and the overwrite question,
    // and NO keeps "alt". The chosen name gets ".ueb" appended.
    Files.write(new File(folder.getRoot(), "aufgaben.ueb").toPath(), "alt".getBytes());
    Answers keep = new Answers(tasks, NO);
    click(r2.miDSA);
    assertEquals(2, keep.seen().size());
    assertEquals("alt", new String(Files.readAllBytes(new File(folder.getRoot(), "aufgaben.ueb").toPath())));
    new Answers(tasks, YES);
    click(r2.miDSA);
    // `miDSA` writes a § header and only the first line of each task, while `miDSK` below writes
    // every line.
    assertEquals(Arrays.asList("\u00a7Aufgabe 1", "1/2+1/3", "\u00a7Aufgabe 2", "2*3"),
        Files.readAllLines(new File(folder.getRoot(), "aufgaben.ueb").toPath(), StandardCharsets.UTF_8));

    File solved = new File(folder.getRoot(), "loesung.ueb");
    new Answers(solved);
    click(r2.miDSK);
    // Line separators are normalised so the comparison holds on any platform.
    assertEquals("\u00a7Aufgabe 1\n1/2+1/3\n5/6\n\u00a7Aufgabe 2\n2*3\n",
        new String(Files.readAllBytes(solved.toPath()), StandardCharsets.UTF_8).replace(System.lineSeparator(), "\n"));

    new Answers(YES);
    click(r2.miAAL);
    new Answers(solved);
    // After everything is cleared, loading the full file restores both tasks and returns to item
    // 0.
    click(r2.miDL);
    assertArrayEquals(new String[]{"1/2+1/3", "5/6"}, lines(0));
    assertArrayEquals(new String[]{"2*3"}, lines(1));
    assertEquals(0, r2.item);
  }

  @Test public void exportierenWritesEachLineAsAFormula() throws Exception {
    type(r2, "1/2+1/3\n5/6\n");
    File tex = new File(folder.getRoot(), "blatt");
    Files.write(new File(folder.getRoot(), "blatt.tex").toPath(), "alt".getBytes());
    // The ".tex" suffix is appended, and YES overwrites the existing file. Each line becomes
    // inline math, and a following step is prefixed with "=".
    Answers overwrite = new Answers(tex, YES);
    click(r2.miDST);
    assertEquals(2, overwrite.seen().size());
    String doc = new String(Files.readAllBytes(new File(folder.getRoot(), "blatt.tex").toPath()), StandardCharsets.UTF_8);
    assertTrue(doc, doc.contains("{\\bf Aufgabe 1}"));
    assertTrue(doc, doc.contains("$\\frac{1}{2} + \\frac{1}{3}$"));
    assertTrue(doc, doc.contains("$= \\frac{5}{6}$"));
    assertTrue(doc, doc.trim().endsWith("\\end{document}"));
  }

  @Test public void druckenDrawsTheSheetOnOnePage() {
    type(r2, "1/2+1/3\n");
    Recorder page = new Recorder(new BufferedImage(700, 900, BufferedImage.TYPE_INT_RGB).getGraphics());
    PageFormat format = new PageFormat();
    onEdt(() -> assertEquals(Printable.PAGE_EXISTS, frame.print(page, format, 0)));
    // Page 0 must draw in full on every call, and `TE.vf` must be 1.0 afterwards. Index 1 reports
    // `NO_SUCH_PAGE`, so the sheet fits on one page.
    onEdt(() -> assertEquals(Printable.PAGE_EXISTS, frame.print(page, format, 0)));   // the print system asks twice
    assertTrue(page.drawn.containsAll(Arrays.asList("Aufgabe 1:", "1", "2", "+", "3")));
    assertEquals(1.0, TE.vf, 0);
    onEdt(() -> assertEquals(Printable.NO_SUCH_PAGE, frame.print(page, format, 1)));
  }

  @Test public void hilfeShowsFiveHintPagesAndTheVersion() {
    String[] titles = {"ganzen Zahlen", "Dezimalbr\u00fcchen", "Br\u00fcchen und gemischten Zahlen", "Bruchtermen", "Potenzen"};
    String[] examples = {"-273", "0,;142857", "1#2/3", "a/(a+1)", "x^(8-5)"};
    javax.swing.JMenuItem[] items = {r2.miHGZ, r2.miHDB, r2.miHB, r2.miHBT, r2.miHP};
    for (int i = 0; i < 5; i++) {
      // `invokeLater` rather than `click` keeps the test thread out of `invokeAndWait` while the
      // window is open. `showing` then polls for up to 200×50 ms.
      javax.swing.SwingUtilities.invokeLater(items[i]::doClick);
      Help help = showing(Help.class);
      assertEquals("Hinweise zur Eingabe von " + titles[i], help.getTitle());
      assertTrue(drawn(help).containsAll(Arrays.asList("Beispiele", examples[i])));
      // Each page is closed like the window button would, and the loop waits until it is hidden
      // before opening the next one.
      onEdt(() -> help.dispatchEvent(new WindowEvent(help, WindowEvent.WINDOW_CLOSING)));
      while (help.isShowing()) pause();
    }

    Answers answers = new Answers(OK);
    click(r2.miV);
    String info = answers.seen().get(0);
    assertTrue(info, info.startsWith("Information zum Programm: R\u00dcPEL (Version 0.75)"));
  }

  @Test public void inputErrorsAreRefusedWithAWarning() {
    // Three warnings are answered with OK. The ")" is refused and dropped, leaving "1".
    Answers answers = new Answers(OK, OK, OK);
    type(r2, "1)");
    assertEquals("1", r2.newString);
    type(r2, "+\n");
    type(r2, "\b:0\n");
    assertEquals(Arrays.asList("Fehlerhafte Eingabe: \u00dcberfl\u00fcssige runde Klammer!",
        "Unvollst\u00e4ndige Eingabe!: Zweiter Summand fehlt!", "Laufzeitfehler!: Division durch 0!"), answers.seen());
    assertEquals(0, r2.line);
  }

  @Test public void ruepelIniKeepsTheLastFilesBetweenRuns() throws Exception {
    File ini = Ruepel2.INIFILE;
    // `INIFILE` is shared beyond this test, so its bytes are kept and restored, or the file is
    // deleted if it did not exist.
    byte[] before = ini.exists() ? Files.readAllBytes(ini.toPath()) : null;
    try {
      type(r2, "1+1\n");
      File saved = new File(folder.getRoot(), "ini.ueb");
      new Answers(saved);
      click(r2.miDSA);
      frame.saveINI();
      Ruepel2[] next = new Ruepel2[1];
      // A new frame reads the file written by `saveINI` and starts with the last save path.
      onEdt(() -> next[0] = new Ruepel2());
      assertEquals(saved.getAbsolutePath(), next[0].savefile.getPath());
      onEdt(next[0]::dispose);
    } finally {
      if (before != null) Files.write(ini.toPath(), before); else ini.delete();
    }
  }

  @Test public void testangabenShowsTheCurrentLine() {
    type(r2, "1/2+1/3");
    click(r2.miDT);
    R2.Test test = showing(R2.Test.class);
    assertNotNull(test);
    assertEquals("Testangaben zur aktuellen Zeile", test.getTitle());
    assertTrue(drawn(test).containsAll(Arrays.asList("1/2+1/3", "5", "6", "Summe", "Kein Fehler!", "false")));
    // The window follows further typing. After the seven characters are erased, the incomplete
    // "1#2/" is described as a mixed number.
    type(r2, "\b\b\b\b\b\b\b1#2/");
    assertTrue(drawn(test).containsAll(Arrays.asList("1#2/", "Gemischte Zahl", "false")));
    onEdt(test::dispose);
  }
}
