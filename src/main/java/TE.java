/*
 * Base of every term and equation node: it holds the layout box (x at the left edge, y at the
 * baseline, width, asc, desc), the computed value, and the syntax and runtime error codes, and it
 * offers shared drawing and message helpers. The integer codes use separate ranges: node kinds
 * below 100, syntax errors from 1000, runtime errors from 2000 and output states from 3000. The
 * string methods turn a code into German user text. The static drawing helpers take layout
 * coordinates and multiply them by vf before calling Graphics, so vf must be set before anything
 * is drawn, because a zero vf collapses every shape onto the origin.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * abstrakte Klasse für Terme und Gleichungen
 *
 * Die x-Koordinate gibt den linken Rand des Inhalts an,
 * die y-Koordinate die Grundlinie des Inhalts.
 *
 * 'width' ist die Breite des Inhalts,
 * 'asc' die Höhe über und 'desc' die Tiefe unter der Grundlinie.
 */
public abstract class TE {

  /**
   * A new node starts with complete false and correct true.
   */
  boolean complete = false;
  boolean correct = true;

  // Komplexität des Terms
  int complexity;

  // berechneter Wert des Terms
  Value value;

  // Index von links für Layout
  int x;
  // Index von oben für Layout
  int y;

  // Nummer des Syntax-Fehlers
  int syntax = SYNTAX_OK;

  // Nummer des Laufzeitfehlers
  int runtime = RUNTIME_OK;

  // Hilfswerte für Zeichnen;
  // initial für leeren Term
  int width = 0;
  /**
   * An empty term still reserves SIZEY pixels above the baseline and no width, so it has height
   * but takes no horizontal space.
   */
  int asc = SIZEY;
  int desc = 0;

  /**
   * Node-kind codes from here to EQU lie below 100, so they never clash with the error codes from
   * 1000 upward.
   */
  final static int UNKNOWN = 0;

  // leerer Term
  final static int EMPTY = 1;

  // Variable
  final static int VAR = 10;

  // natürliche Zahl
  final static int NATNUM = 11;
  // Bruchzahl
  final static int FRACNUM = 12;
  // gemischte Zahl
  final static int MIXNUM = 13;
  // endlicher Dezimalbruch
  final static int DECNUM = 14;
  // unendlicher Dezimalbruch
  final static int INFNUM = 15;

  // binäre Operanden
  final static int SUM = 21;
  /**
   * The binary operator kinds are numbered 21 to 27 in the order SUM, DIFF, PROD, PROD0, QUOT,
   * FRAC, POW.
   */
  final static int DIFF = 22;
  final static int PROD = 23;
  final static int PROD0 = 24;
  final static int QUOT = 25;
  final static int FRAC = 26;
  final static int POW = 27;

  /**
   * These are the unary sign kinds.
   */
  final static int PLUS = 31;
  final static int MINUS = 32;

  // Klammern-Operanden
  final static int LBRACK1 = 41;
  final static int LBRACK2 = 42;
  final static int LBRACK3 = 43;
  final static int BRACK1 = 44;
  final static int BRACK2 = 45;
  final static int BRACK3 = 46;

  /**
   * EQU marks an equation node.
   */
  final static int EQU = 51;

  // Syntax-Fehler:

  // syntax==SYNTAX_OK
  final static int SYNTAX_OK = 1000;

  // Leere Eingabe
  final static int EMPTY_TERM = 1001;

  // führende Null
  final static int LEAD_ZERO = 1002;

  // fehlerhafte gemischte Zahl
  final static int MIX_ERR1 = 1011;
  final static int MIX_ERR2 = 1012;
  final static int MIX_ERR3 = 1013;

  // unvollständig
  final static int INCOMPL_DEC = 1102;
  final static int INCOMPL_INF = 1103;
  final static int MISS_ENUM = 1104;
  final static int MISS_DENOM = 1105;
  final static int MISS_FRAC = 1106;
  final static int MISS_LINE = 1107;
  final static int MISS_SUMM = 1111;
  final static int MISS_SUBTR = 1112;
  final static int MISS_FACT1 = 1121;
  final static int MISS_FACT2 = 1122;
  final static int MISS_DIVID = 1123;
  final static int MISS_DIVIS = 1124;
  final static int MISS_BASE = 1141;
  final static int MISS_EXP = 1142;
  final static int MISS_BASE_BRACK = 1143;
  final static int INCOMPL_PLUS = 1151;
  final static int INCOMPL_MINUS = 1152;

  // überflüssige Klammern
  final static int CLOS_BR1 = 1201;
  final static int CLOS_BR2 = 1202;
  final static int CLOS_BR3 = 1203;
  // Klammern verschiedener Art
  final static int VAR_BR = 1211;

  // leere Klammern
  final static int EMPTY_BR1 = 1221;
  final static int EMPTY_BR2 = 1222;
  final static int EMPTY_BR3 = 1223;

  // Gleichung
  final static int NO_EQU = 1301;
  final static int MISS_LEFT_SIDE = 1302;
  final static int MISS_RIGHT_SIDE = 1303;
  final static int WRONG_VAR = 1304;

  /**
   * STRANGE is the catch-all syntax code; stringSyntax renders it as "Unverständlich!".
   */
  final static int STRANGE = 1401;

  // Laufzeitfehler:

  // kein Laufzeitfehler
  final static int RUNTIME_OK = 2000;

  /**
   * Runtime codes lie from 2001 upward, so they sit apart from syntax codes; passing one to
   * stringSyntax falls to its default and yields "".
   */
  final static int DIV_BY_ZERO = 2001;
  final static int NOT_INT = 2002;
  final static int EXP_NOT_INT = 2003;
  final static int EXP_VAR = 2004;
  final static int EXP_TOO_BIG = 2005;
  final static int RAD_NEG = 2006;
  final static int IRRAT_NUM = 2007;

  final static int EQU_TOO_DIFF = 2102;
  final static int IRRAT_SOL = 2106;

  /**
   * Output codes from 3000 are rendered only by stringOutput.
   */
  final static int OUTPUT_OK = 3000;
  final static int INF_TOO_LONG = 3001;

  /**
   * This frame is created once when the class loads, and every warning dialog uses it as its
   * parent.
   */
  final static JFrame errWindow = new JFrame();

  // Skalierungsfaktor für Zeichnen
  static double vf;

  /**
   * x is the left edge and y the baseline in layout pixels. Each node starts with complexity 0 and
   * its own fresh IntVal as its value.
   */
  TE(int x, int y) {
    this.x = x;
    this.y = y;
    complexity = 0;
    value = new IntVal();
  }

  /**
   * The method maps a syntax code to German text and returns "" for any code it does not list, for
   * example a runtime code such as 2001.
   */
  static String stringSyntax(int i) {
    switch(i) {
    
/// Syntax-Fehler **************************************************

    case SYNTAX_OK:
      return "Kein Fehler!";

    case EMPTY_TERM:
      return "Leere Eingabe!";

    case LEAD_ZERO:
      return "Führende Null!";

    case MIX_ERR1:
      return "Position von '#' in gemischter Zahl fehlerhaft!";
    case MIX_ERR2:
      return "Ganzzahliger Anteil fehlt!";
    case MIX_ERR3:
      return "Position von '/' in gemischter Zahl fehlerhaft!";

    case INCOMPL_DEC:
      return "Dezimalbruch unvollständig!";

    case INCOMPL_INF:
      return "Unendlicher Dezimalbruch unvollständig!";

    case MISS_ENUM:
      return "Zähler fehlt!";
    case MISS_DENOM:
      return "Nenner fehlt!";
    case MISS_FRAC:
      return "Bruch fehlt!";
    case MISS_LINE:
      return "Bruchstrich und Nenner fehlen!";

    case MISS_SUMM:
      return "Zweiter Summand fehlt!";
    case MISS_SUBTR:
      return "Subtrahend fehlt!";

    case MISS_FACT1:
      return "Erster Faktor fehlt!";
    case MISS_FACT2:
      return "Zweiter Faktor fehlt!";
    case MISS_DIVID:
      return "Dividend fehlt!";
    case MISS_DIVIS:
      return "Divisor fehlt!";

    case MISS_BASE:
      return "Basis fehlt!";
    case MISS_EXP:
      return "Exponent fehlt!";
    case MISS_BASE_BRACK:
      return "Klammer um Basis fehlt!";

    case INCOMPL_PLUS:
      return "Plus-Ausdruck unvollständig!";
    case INCOMPL_MINUS:
      return "Minus-Ausdruck unvollständig!";


    // The opening-bracket kinds 41 to 43 double as syntax codes, so an unclosed bracket can be
    // reported with its kind number.
    case LBRACK1:
      return "Runde Klammer geöffnet!";
    case LBRACK2:
      return "Eckige Klammer geöffnet!";
    case LBRACK3:
      return "Geschweifte Klammer geöffnet!";

    case CLOS_BR1:
      return "Überflüssige runde Klammer!";
    case CLOS_BR2:
      return "Überflüssige eckige Klammer!";
    case CLOS_BR3:
      return "Überflüssige geschweifte Klammer!";

    case VAR_BR:
      return "Verschiedenartige Klammern!";

    case EMPTY_BR1:
      return "Runde Klammer leer!";
    case EMPTY_BR2:
      return "Eckige Klammer leer!";
    case EMPTY_BR3:
      return "Geschweifte Klammer leer!";


    case NO_EQU:
      return "Keine Gleichung!";
    case MISS_LEFT_SIDE:
      return "Linke Seite der Gleichung fehlt!";
    case MISS_RIGHT_SIDE:
      return "Rechte Seite der Gleichung fehlt!";
    case WRONG_VAR:
      return "Nur Kleinbuchstaben als Variable erlaubt!";

    case STRANGE:
      return "Unverständlich!";

    default:
      return "";
    }
  }

  /**
   * The method maps a runtime code to German text in the same way, returning "" for unknown codes
   * such as syntax codes.
   */
  static String stringRuntime(int i) {
    switch(i) {

/// Laufzeitfehler *************************************************
    case RUNTIME_OK:
      return "Kein Fehler!";
  
    case DIV_BY_ZERO:
      return "Division durch 0!";
    case NOT_INT:
      return "Wert nicht ganzzahlig!";
    case EXP_NOT_INT:
      return "Exponent nicht ganzzahlig!";
    case EXP_VAR:
      return "Nur ganze Zahlen als Exponent zugelassen!";
    case EXP_TOO_BIG:
      return "Exponent zu groß!";
    case RAD_NEG:
      return "Radikand negativ!";
    case IRRAT_NUM:
      return "Irrationale Zahl!";

    case EQU_TOO_DIFF:
      return "Gleichung zu schwierig!";
    case IRRAT_SOL:
      return "Irrationale Lösungen!";
    default:
      return "";
    }
  }


  /**
   * SIZEY is the fixed glyph height in layout pixels. SIZEX is not final and is not set in this
   * class, so it stays 0 until something assigns it.
   */
  static final int SIZEY = 12;
  static Font fC;
  static FontMetrics fmC;
  static int SIZEX;

  // Zeichnet horizontale Linie von Punkt (x,y) der Länge 'width'
  // x, y, width in layout pixeln
  static void hLine(Graphics g, int x, int y, int width) {
    // The early return skips zero-length lines.
    if (width==0) return;

    // Each end is scaled and rounded separately. For example, with vf=1.5, x=3 and width=5,
    // x1=round(4.5)=5 and x2=round(12)=12.
    int x1 = (int) Math.round(vf*x);
    int x2 = (int) Math.round(vf*(x+width));
    int y0 = (int) Math.round(vf*y);
    g.drawLine(x1, y0, x2, y0);
    // When R2.printer is false, a second line one pixel lower doubles the stroke thickness.
    if (!R2.printer) g.drawLine(x1, y0+1, x2, y0+1);
  }

  // Zeichnet Linie (x1|y1) -- (x2|y2),
  // x1, y1, x2, y2 in layout pixeln
  static void drawLine(Graphics g, double x1, double y1, double x2, double y2) {
    // All four coordinates are scaled by vf and rounded independently, so very short lines can
    // round to a single point.
    int xi1 = (int) Math.round(vf*x1);
    int yi1 = (int) Math.round(vf*y1);
    int xi2 = (int) Math.round(vf*x2);
    int yi2 = (int) Math.round(vf*y2);
    g.drawLine(xi1, yi1, xi2, yi2);
  }

  // Zeichnet gefülltes Oval,
  // x, y, width, height in layout pixeln
  static void fillOval(Graphics g, double x, double y, double width, double height) {
    // The width and height are scaled like the position, so the oval keeps its proportions at any
    // vf.
    int xi = (int) Math.round(vf*x);
    int yi = (int) Math.round(vf*y);
    int widthi = (int) Math.round(vf*width);
    int heighti = (int) Math.round(vf*height);

    g.fillOval(xi, yi, widthi, heighti);
  }

  // Zeichnet Bogen,
  // x, y, width, height in layout pixeln
  static void drawArc(Graphics g, double x, double y, double width, double height, int startAngle, int arcAngle) {
    int xi = (int) Math.round(vf*x);
    int yi = (int) Math.round(vf*y);
    int widthi = (int) Math.round(vf*width);
    int heighti = (int) Math.round(vf*height);
    // The start and arc angles are passed through unscaled because they are degrees, not pixels.
    g.drawArc(xi, yi, widthi, heighti, startAngle, arcAngle);
  }

  static void drawString(Graphics g, String s, int x, int y) {
    // Only the baseline position is scaled. The text size is whatever font g currently holds.
    int xi = (int) Math.round(vf*x);
    int yi = (int) Math.round(vf*y);
    g.drawString(s, xi, yi);
  }

  // zeichnet den Ausdruck
  abstract int write(Graphics g, boolean visible);

  // liefert Position des Cursors im Term
  abstract Point getCursorPosition();

  // verschiebt den Ausdruck um (dx|dy)
  abstract void move(int dx, int dy);

  abstract boolean isReady();

  abstract boolean containsVar(char c);

  abstract String toLatex();

  /**
   * The checks run in order and the first match wins, so a node that is an instance of several of
   * these types gets the earliest label. For example, InfNum is tested before DecNum, and SolEqu
   * before Equation.
   */
  String stringType() {

    if (this instanceof Empty) return "Leerer Term";
    if (this instanceof Var) return "Variable";

    if (this instanceof InfNum) 
      return "Unendlicher periodischer Dezimalbruch";
    if (this instanceof DecNum) return "Endlicher Dezimalbruch";
    if (this instanceof MixNum) return "Gemischte Zahl";
    if (this instanceof FracNum) return "Bruchzahl";
    if (this instanceof NatNum) return "Natürliche Zahl";

    if (this instanceof Sum) return "Summe";
    if (this instanceof Diff) return "Differenz";
    if (this instanceof Prod) return "Produkt";
    if (this instanceof Prod0) return "Produkt (ohne Malpunkt)";
    if (this instanceof Quot) return "Quotient";
    if (this instanceof Frac) return "Bruchterm";
    if (this instanceof Pow) return "Potenz";

    if (this instanceof Plus) return "Plus-Ausdruck";
    if (this instanceof Minus) return "Minus-Ausdruck";

    // A Brack whose type is none of BRACK1 to BRACK3 falls through to the remaining checks and can
    // end at "Rätselhaft!".
    if (this instanceof Brack) {
      int type = ((Brack) this).type;
      if (type==BRACK1) return "Runde Klammer";
      if (type==BRACK2) return "Eckige Klammer";
      if (type==BRACK3) return "Geschweifte Klammer";
    }

    if (this instanceof SolEqu) return "Lösungsmenge einer Gleichung";
    if (this instanceof Equation) return "Gleichung";

    return "Rätselhaft!";
  }

  String stringSyntax() {
    return stringSyntax(syntax);
  }

  String stringRuntime() {
    return stringRuntime(runtime);
  }

  /**
   * The method uses no node state and only maps output codes; any other code yields "".
   */
  String stringOutput(int i) {
    switch(i) {
    case OUTPUT_OK:
      return "Kein Fehler!";
    case INF_TOO_LONG:
      return "Umwandlung in Dezimalbruch abgebrochen!";
    default:
      return "";
    }
  }

  /**
   * The red underline sits 3 layout pixels below the descent, so it clears any descender. Black is
   * restored afterwards for later drawing.
   */
  void underline(Graphics g) {
    if (width==0) return;
    g.setColor(Color.red);
    hLine(g, x, y+desc+3, width);
    g.setColor(Color.black);
  }

  /**
   * showMessageDialog is modal, so the caller blocks until the user dismisses the warning.
   */
  void warning(String title, String text) {
    JOptionPane.showMessageDialog(errWindow, text, title, 
      JOptionPane.WARNING_MESSAGE);
  }

  /**
   * The title names the failing constructor and the body shows the exception class and the input
   * string. The class prints as, for example, "class java.lang.StringIndexOutOfBoundsException".
   */
  void errConstr(String constrName, Exception e, String s) {
    warning(
      "Fehler in "+constrName+"-Konstruktor!",
      "Art: "+e.getClass()+"\n"
      +"s = "+s
    );
  }

  /**
   * The same report is produced, plus one index i into s.
   */
  void errConstr(String constrName, Exception e, String s, int i) {
    warning(
      "Fehler in "+constrName+"-Konstruktor!",
      "Art: "+e.getClass()+"\n"
      +"s = "+s+"\n"
      +"i = "+i
    );
  }

  /**
   * The same report is produced, with beg and end bounding the parsed part of s.
   */
  void errConstr(String constrName, Exception e, String s, int beg, int end) {
    warning(
      "Fehler in "+constrName+"-Konstruktor!",
      "Art: "+e.getClass()+"\n"
      +"s = "+s+"\n"
      +"beg = "+beg+"\n"
      +"end = "+end
    );
  }

  /**
   * The same report is produced, with an inner index i between beg and end.
   */
  void errConstr(String constrName, Exception e, String s, int beg, int i, int end) {
    warning(
      "Fehler in "+constrName+"-Konstruktor!",
      "Art: "+e.getClass()+"\n"
      +"s = "+s+"\n"
      +"beg = "+beg+"\n"
      +"i = "+i+"\n"
      +"end = "+end
    );
  }

  /**
   * The same report is produced, with two inner indices i and j between beg and end.
   */
  void errConstr(String constrName, Exception e, String s, int beg, int i, int j, int end) {
    warning(
      "Fehler in "+constrName+"-Konstruktor!",
      "Art: "+e.getClass()+"\n"
      +"s = "+s+"\n"
      +"beg = "+beg+"\n"
      +"i = "+i+"\n"
      +"j = "+j+"\n"
      +"end = "+end
    );
  }
}
