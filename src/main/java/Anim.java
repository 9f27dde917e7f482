/*
 * Shows a small dialog in which a drawn stick figure with a speech balloon reacts to a wrong
 * input, a correct input, or a finished section, and then closes itself after about ten seconds.
 * The constructor reads the state of the shared r2 object once, picks a message and an animation
 * variant at random, and starts a thread. That thread advances the time t in seconds and renders
 * each frame through paint into an offscreen image, which it then copies to the window. Every
 * drawing helper therefore reads t and the random choices fixed at construction. A typed key or
 * the elapsed time ends the dialog through closeWindow, which hands focus back to r2.rbl.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Stroke;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Animationen bei Fehlereingabe, Richtigantwort und Programmende
 */

public class Anim extends JDialog implements KeyListener, Runnable {

    R2 r2;
    Thread thr;  
    /**
     * Animation time in seconds since the thread began counting. run adds the measured wall-clock
     * interval on each frame and stops adding once t reaches 10, so the formulas below see values
     * from 0 to a little over 10.
     */
    double t;
    /**
     * g1 draws directly onto the dialog and g2 onto the offscreen image. Both are obtained once in
     * the constructor and reused for every frame.
     */
    Graphics g1, g2;
    Image offscreen;
    /**
     * Snapshot of r2.lineOK, r2.itemReady and whether the input repeats. Only the constructor
     * assigns them, so the message set and animation that paint chooses from them stay fixed for
     * the dialog's lifetime.
     */
    boolean ok, ready, rep;
    /**
     * Indexes into the message arrays of the same name, each drawn uniformly from 0 to length-1.
     * sprechblase picks the index that belongs to the array it is given.
     */
    int iFehler, iFehlerWh, iRichtig, iRichtigWh, iEnde, iEndeF;
    /**
     * Animation variant for each case, counted from 1 to match the switch cases in animFehler,
     * animRichtig and animEnde.
     */
    int aFehler, aRichtig, aEnde;
    /**
     * startWinkel is a random start angle in radians for the moving eyes. Wmax is the final water
     * height in pixels for aFehler3: the product of two uniform numbers times 400, so it lies in
     * [0, 400) and small heights are more likely than large ones.
     */
    double startWinkel, Wmax;
    
    // Konstanten --------------------------------------------------------------
    
    static final double GRAD = Math.PI/180;
    /**
     * Dialog size in pixels. paint clears exactly this area, and the offscreen image has the same
     * size.
     */
    static final int BREITE = 500, HOEHE = 400;
    /**
     * Head centre, head radius and limb lengths. Every figure is placed relative to the head
     * centre (200, 180), and the limbs start at the chin, y = 210.
     */
    static final int X_KOPF = 200, Y_KOPF = 180, R_KOPF = 30, L_ARM = 60, L_BEIN = 120;
    static final Color SCHWARZ = Color.black, WEISS = Color.white, BLAU = Color.blue,
                       GELB = Color.yellow, GRUEN = Color.green;
    /**
     * Stroke widths: 1 for outlines and the balloon, 3 for the head outline, 10 for arms and legs.
     */
    static final Stroke DUENN   = new BasicStroke(1), MITTEL = new BasicStroke(3),
                        DICK    = new BasicStroke(10);

    // Array-Konstanten --------------------------------------------------------

    static final String[] kFehler = {
        "Das stimmt noch nicht ganz!",
        "Das gef\u00e4llt mir nicht \n hundertprozentig.",
        "Wie bitte?",
        "???",
        "Das kannst du einem \n anderen erz\u00e4hlen!",
        "Wirklich?",
        "Das ist wohl \n nicht ganz richtig.",
        "Wenn das stimmt, \n dann bin ich Deep Thought.",
        "Musst du meine Nerven \n so strapazieren?",
        "Das tut weh!",
        "Das d\u00fcrfte noch noch \n nicht ganz stimmen.",
        "Etwas k\u00fchn!",
        "Noch so ein Fehler \n und ich st\u00fcrze ab!",
        "R\u00e4tselhaft!",
        "F\u00fcrchterlich!",
        "Ziemlich gruselig!",
        "Schauderhaft!",
        "Traurig!",
        "Brutal!",
        "Hast du schon einmal an \n Nachhilfestunden gedacht?",
        "Ich will ja nicht \n widersprechen, aber ...",
        "Dieser Fehler ist \n megaout!",
        "Nimm dich halt zusammen!",
        "Willst du meine Schalt- \n kreise ruinieren?",
        "W\u00fcrfelst du deine Ergebnisse \n etwa aus?",
        "Dieser Rechenschritt \n st\u00f6\u00dft auf Bedenken.",
        "Heiliger Sankt Benedikt, \ndu bist wohl wieder eingenickt.",
        "Erbarmen!",
        "Igittigitt!",
        "Hast du kein Mitleid \n mit deinem alten Computer?",
        "Du bringst mich v\u00f6llig \n durcheinan$&;\u00db#?\u00a7\u00e7!",
        "Es ist noch kein Meister \n vom Himmel gefallen.",
        "Du machst ja mehr Fehler \n als ein Pentium-Prozessor!",
        "1+1 m\u00fcsste demnach 3 ergeben.",
        "Hast du dir das wirklich \u00fcberlegt?",
        "\u00dcbersch\u00e4tze nicht meine Geduld!",
        "Manchmal geht anscheinend \n alles schief!",
        "Irren ist menschlich!",
        "Knapp daneben \n ist auch daneben!",
        "Das geht mir eindeutig \n zu weit.",
        "K\u00f6nnen wir jetzt wieder \n ernsthaft weitermachen?",
        "Ich kann zwar nicht \n bis zwei z\u00e4hlen,\naber das h\u00e4tte ich \n gerade noch herausgebracht.",
        "Etwas mehr Konzentration, \n wenn ich bitten darf!",
        "Soll das vielleicht \n ein Scherz sein?",
        "Mich legst du nicht \n so schnell herein!",
        "Gestattest du, \n dass ich dich ein wenig \nkritisiere?",
        "Wenn du so weitermachst,\n verpetze ich dich \nbei deinem Mathematiklehrer.",
        "Am liebsten w\u00fcrde ich \n davonlaufen.",
        "\u00c4chz! St\u00f6hn!",
        "So ein Feler \n w\u00fcrde mir nie \n passieren.",
        "\u00dcbung macht den Meister!",
        "Gegen Konzentrationsmangel \n empfehle ich: DOPPELHIRN",
        "Dieser Rechenschritt \n kommt mir ziemlich \nverwegen vor.",
        "Und ich habe dich bisher immer \nf\u00fcr einen hervorragenden \n Mathematiker gehalten!",
        "Jetzt habe ich dich doch einmal \n bei einer kleinen \nUnachtsamkeit erwischt.",
        "Das hat dir dein Lehrer \n aber ganz anders \n beigebracht.",
        "Noch besteht Hoffnung.",
        "Allm\u00e4hlich wird es \n jetzt aber bedenklich.",
        "Arithmetik? Algebra? \n Was zum Teufel treibst du da?",
        "Eigenartig!",
        "Das war wohl Trick 17 \n mit Selbst\u00fcberlistung.",
        "Auweia!",
        "Eine hochinteressante Idee, \n aber leider v\u00f6llig falsch!",
        "Du schreckst wohl \n vor gar nichts zur\u00fcck!",
        "Ach, das tut mir furchtbar weh, \nwenn ich solche Fehler seh.",
        "Erz\u00e4hl mir keine \n Schauerm\u00e4rchen!",
        "Deine seltsamen Theorien \n kenne ich inzwischen.",
        "Hoffentlich war das nur \n ein schlechter Scherz!",
        "Da verbiegt es einem ja \n die Zehenn\u00e4gel!",
        "Deine Rechenschritte sind \nallm\u00e4hlich eine Katastrophe!",
        "Ich krieg' die Krise!",
        "Witzbold!",
        "Rette sich, wer kann!",
        "Grauenhaft!",
        "Merkw\u00fcrdig, was du hier rechnest!",
        "Ich muss dir in Zukunft \nwohl genauer auf die Finger schauen.",
        "Willst du dich wirklich \nvor allen Leuten blamieren?",
        "Peinlich!",
        "Du findest das am Ende \n wohl noch lustig?",
        "Das ist ja \u00e4tzend!",
        "Wenn du wieder \n ordentlich weitermachst, \nverspreche ich dir ...",
        "Wann hat dieses grausame Spiel \nendlich ein Ende?",
        "Ich bin gespannt, \nob du in einer Stunde \n weitergekommen bist.",
        "Einer von uns hat Unrecht, \naber wer wohl?",
        "Nimm's nicht tragisch, \naber das war \n schon wieder falsch.",
        "Wenn es dir ein Trost ist: \n An dieser Aufgabe \nsind schon ganz andere \n gescheitert.",
        "Warum qu\u00e4lst du mich \n so entsetzlich?",
        "In den n\u00e4chsten Ferien \n wird aber flei\u00dfig ge\u00fcbt!",
        "Ich h\u00e4tte nie gedacht, \n dass man bei dieser Aufgabe \nFehler machen kann.",
        "Das k\u00f6nnte noch b\u00f6se enden.",
        "Rechnen ist doch eigentlich \n ein Kinderspiel!",
        "Vielleicht hast du gerade \n nur die Taste \nnicht getroffen.",
        "Ich hoffe, \n das war nur ein Ausrutscher.",
        "Ich sehe schwarz.",
        "Man hat es schon schwer \n im Leben.",
        "Willst du mich \n etwa veralbern?",
        "Willst du mich vielleicht \nin den Wahnsinn treiben?",
        "Du machst mich ganz fertig!",
        "Krass!",
        "Du l\u00e4sst dich aber leicht \naufs Glatteis f\u00fchren.",
        "Hoffentlich ist das alles \n nur ein Albtraum!",
        "Es ist wirklich \n zum Weinen!",
        "Du siehst ganz sch\u00f6n alt aus \nbei dieser Aufgabe.",
        "H\u00f6r jetzt endlich einmal auf \nmit dem Herumbl\u00f6deln!",
        "Ich glaube, das ist \ndie L\u00f6sung zu einer \nganz anderen Aufgabe.",
        "Es ist allm\u00e4hlich \n zum Verzweifeln!",
        "Einspruch!",
        "Das ist die absolute H\u00e4rte!",
        "Wenn du so weitermachst, \nwerden sie dich noch \nzum Tor der Woche w\u00e4hlen.",
        "Bisher hast du dich nicht \nmit Ruhm bekleckert.",
        "Deine Murkser \n sind kaum noch zu ertragen.",
        "Ich seh' dich fischen hier im Tr\u00fcben. \nDa hilft nur eines: \u00dcben! \u00dcben!",
        "Hilfe! Hilfe!",
        "Ich glaube, du befindest dich \nim Moment auf dem Holzweg.",
        "Du tappst wohl in jede Falle!",
        "Raten hilft in der Mathematik \n selten weiter!",
    };

    /**
     * Shown instead of kFehler when the input repeats. In this and the other arrays, "\n" starts a
     * new line inside the balloon.
     */
    static final String[] kFehlerWh = {
        "Nicht sehr einfallsreich!",
        "Nicht schon wieder!",
        "Ich kann es einfach \n nicht mehr sehen!",
        "Du kannst anscheinend \n ziemlich stur sein.",
        "Das war wohl Absicht!",
        "Das ist immer noch falsch.",
        "Du solltest es vielleicht \neinmal mit anderen \nTasten probieren.",
    };
    
    /**
     * Praise for a correct line that does not finish the section; kRichtigWh replaces it when the
     * input repeats.
     */
    static final String[] kRichtig = {
        "Stimmt!",
        "Genau!",
        "Exakt!",
        "Weiter so!",
        "Cool!",
        "Toll!",
        "Richtig!",
        "V\u00f6llig richtig!",
        "Einwandfrei!",
        "Da hast du nicht ganz Unrecht.",
        "Nicht \u00fcbel!",
        "Stark!",
        "B\u00e4renstark!",
        "Da kann ich dir nicht widersprechen.",
        "Stimmt haargenau!",
        "Beim alten Pythagoras! \n Du hast recht!",
        "Fabelhaft!",
        "So gut rechnen \n m\u00f6chte ich auch k\u00f6nnen!",
        "Du wirst mir langsam unheimlich!",
        "Das h\u00e4tte ich dir nicht zugetraut!",
        "Bravo!",
        "Bravissimo!",
        "Du hast gro\u00dfe Fortschritte gemacht!",
        "Beeindruckend, \n wie du das machst!",
        "Das war so gut, \n dass mir die Worte fehlen!",
        "Ich bin tief beeindruckt.",
        "Donnerwetter!",
        "Raffiniert!",
        "Mathematik ist sicher \n dein Lieblingsfach!",
        "Darauf w\u00e4re ich selbst \n nie gekommen!",
        "Selbst ein Mathematikprofessor \nh\u00e4tte es nicht besser gekonnt.",
        "Geradezu traumhaft!",
        "Ich habe immer an deine \n F\u00e4higkeiten geglaubt.",
        "Damit bin ich nat\u00fcrlich \n einverstanden.",
        "Mensch, bist du heute \n aber gut drauf!",
        "Treffer!",
        "Das stimmt zweifellos.",
        "Hast du vielleicht \n heimlich ge\u00fcbt?",
        "Ich glaube, \n ich habe dich bisher \nimmer ein wenig untersch\u00e4tzt.",
        "Ich bin begeistert!",
    };
    
    static final String[] kRichtigWh = {
        "Das kommt mir irgendwie \n bekannt vor.",
        "G\u00e4hn! Schnarch!",
        "Hoffentlich f\u00e4llt dir \nirgendwann etwas anderes ein!",
        "Kannst du zur Abwechslung \nnicht einmal etwas anderes \n eintippen?",
        "Hatten wir das \n nicht schon einmal?",
    };
    
    /**
     * Messages for a finished section whose input does not repeat.
     */
    static final String[] kEnde = {
        "Ph\u00e4nomenal!",
        "Prima!",
        "Nicht schlecht!",
        "Hervorragend!",
        "Ausgezeichnet!",
        "Genial!",
        "Keine schlechte Leistung!",
        "Fantastisch!",
        "Eine reife Leistung!",
        "Adam Riese w\u00fcrde staunen!",
        "Du rechnest fast schon so gut \nwie Carl Friedrich Gau\u00df!",
        "Exorbitant!",
        "Eine imponierende Leistung!",
        "Gigantisch!",
        "Pfundig!",
        "Du bist ein echter Mathe-Profi!",
        "Exzellent!",
        "Dein Intelligenzquotient \nscheint \u00fcber 200 zu liegen!",
        "Du hast sicher \n eine Eins in Mathematik!",
        "Wo hast du so gut rechnen gelernt?",
        "Das war doch nicht schwer - oder?",
        "Hut ab vor dieser Leistung!",
        "Das war einsame Spitze!",
        "Das war absolute Weltklasse!",
        "Du hast eine Goldmedaille \n verdient!",
        "Du bist eine Mathematik-Koryph\u00e4e!",
        "Sagenhaft!",
        "Das war geradezu olympiareif!",
        "Ich gratuliere!",
        "Gl\u00fcckwunsch!",
        "Du bist anscheinend \n der beste Mathematiker\nzwischen Nordkap und Sizilien.",
    };
    
    static final String[] kEndeF = {
        "Immerhin! \n Doch noch geschafft!",
        "Das wurde aber \n auch langsam Zeit!",
        "Rekordverd\u00e4chtig!",
        "Schwamm dr\u00fcber!",
    };

    // Konstruktor -------------------------------------------------------------

    Anim(R2 r2_) {
        // The reference is kept for the whole lifetime: sprechblase reads r2.window for font
        // metrics, and closeWindow uses r2.rbl and r2.autoScroll.
        r2 = r2_;
        r2.rbl.begin = false;           // noch keine Fortschrittsanzeige ausgeben
        while (r2.h == null) r2.line++; // immer g\u00fcltige Variable h gew\u00e4hrleisten
        addWindowListener(new AnimClosure(this));
        setBounds(200,100,BREITE,HOEHE);
        // The dialog must be shown before the following lines, because getGraphics and createImage
        // return null while a component is not yet displayable.
        setVisible(true);
        addKeyListener(this);
        // Focus is requested so that keyTyped receives keystrokes and any typed key can close the
        // dialog.
        requestFocus();
        g1 = getGraphics();
        offscreen = createImage(BREITE,HOEHE);
        g2 = offscreen.getGraphics();
        ok = r2.lineOK; // ok getestet?
        ready = r2.itemReady; // Abschnitt fertig?
        String[] hs = r2.aString[r2.item];
        // A repeat means either that the current line of the item's string array equals the
        // previous one, or that the new input equals the old one. Reading hs[r2.line-1] requires
        // r2.line to be at least 1.
        rep = hs[r2.line].equals(hs[r2.line-1]) || r2.newString.equals(r2.oldString);
            // Wiederholung einer Zeile?
        iFehler = random(kFehler.length);
        iFehlerWh = random(kFehlerWh);
        iRichtig = random(kRichtig);
        iRichtigWh = random(kRichtigWh);
        iEnde = random(kEnde);
        iEndeF = random(kEndeF);
        // aFehler becomes 1, 2 or 3 with equal chance. random(1) is always 0 because Math.random()
        // stays below 1, so aRichtig and aEnde are always 1.
        aFehler = 1 + random(3);
        aRichtig  = 1 + random(1);
        aEnde = 1 + random(1);
        startWinkel = 2*Math.PI * Math.random();
        Wmax = Math.random()*Math.random()*400;
        thr = new Thread(this);
        thr.start();
        t = 0;
    }
    
    // Zufallsgenerator --------------------------------------------------------
    
    int random(int n) {return (int)(n * Math.random());} 
    
    /**
     * Both overloads truncate n times a number in [0, 1), giving 0 to n-1. For example, n = 3
     * yields 0 below one third, 1 below two thirds and 2 above that.
     */
    int random(Object[] o) {return (int)(o.length * Math.random());} 
    
    // Sprechblase einzeichnen ------------------------------------------------
    
    void sprechblase(Graphics2D g, String[] s, double x, double y) {
        // Draws an open elliptical arc sized to the text, two pointer lines from a fixed point
        // beside the head to the gap in the arc, and the text centred line by line around (x, y).
        int xr, yr;
        double alpha1, alpha2;             // Winkel der Randlinien der Sprechblase
        int maxb = 0, b;                   // Breite des Textfelds
        String k = "";                     // aktuelle Zelle des Strings
        int zeile, zeilen;                 // Zeilenposition, Zeilenzahl
        int i = 0;
        
        // The array is recognised by reference, not by content, so callers pass one of the six
        // constant arrays; any other array falls back to index 0.
        if (s == kFehler) i = iFehler;
        else if (s == kFehlerWh) i = iFehlerWh;
        else if (s == kRichtig) i = iRichtig;
        else if (s == kRichtigWh) i = iRichtigWh;
        else if (s == kEnde) i = iEnde;
        else if (s == kEndeF) i = iEndeF;
        k = s[i];
        // Lines are split at "\n" only. Spaces next to a break remain part of the tokens and count
        // toward the measured width.
        StringTokenizer st = new StringTokenizer(k, "\n");
        zeilen = st.countTokens();
        FontMetrics fm = r2.window.getFontMetrics(r2.window.getFont());
        for (int p=0; p<zeilen; p++) {
            b = fm.stringWidth(st.nextToken());
            if (b > maxb) maxb = b;
        }
        // Worked example: a widest line of 120 px gives xr = 90, and two lines give yr = (2+3)*8 =
        // 40, so the ellipse is 180 by 80 px.
        xr = maxb/2+30;                        // x-Radius des Textfelds
        yr = (zeilen+3)*8;                     // y-Radius des Textfelds
        // Arc2D angles run counter-clockwise from three o'clock, with 90 at the top. Starting at
        // 290 and extending 345 degrees ends at 635, which is 275, leaving a 15-degree gap at the
        // bottom where the pointer lines attach.
        Arc2D.Double a = new Arc2D.Double(x-xr, y-yr, 2*xr, 2*yr, 290, 345, Arc2D.OPEN);
        g.setStroke(DUENN);
        g.setColor(SCHWARZ);
        g.draw(a);
        // Verbindung mit dem Sprechenden einzeichnen:
        Point2D.Double m = new Point2D.Double(X_KOPF+30,Y_KOPF-30);
        // p1 and p2 are the points on the ellipse at the two ends of that gap. The sine term is
        // subtracted because screen y grows downward, which matches the Arc2D angle convention.
        // The pointer tip m stays at (230, 150) whatever x and y are.
        alpha1 = 275*GRAD;                    // linker Winkel der Randlinie
        Point2D.Double p1 = new Point2D.Double();
        p1.x = x+xr*Math.cos(alpha1);
        p1.y = y-yr*Math.sin(alpha1);
        alpha2 = 290*GRAD;                    // rechter Winkel der Randlinie
        Point2D.Double p2 = new Point2D.Double();
        p2.x = x+xr*Math.cos(alpha2);
        p2.y = y-yr*Math.sin(alpha2);
        g.draw(new Line2D.Double(m,p1));
        g.draw(new Line2D.Double(m,p2));

        StringTokenizer st2 = new StringTokenizer(k, "\n");
        for (zeile=0; zeile<zeilen; zeile++) {
            String z = st2.nextToken();
            g.drawString(z,(int)(x-fm.stringWidth(z)/2.),
                    (int)(y+(zeile-zeilen/2.)*16+12));
        }
    }
    
    // Linie zeichnen ----------------------------------------------------------

    void linie(Graphics2D g, double x0, double y0, double x1, double y1) {
        g.draw(new Line2D.Double(x0,y0,x1,y1));
    }
    
    // Kreis zeichnen ----------------------------------------------------------
    
    void kreis(Graphics2D g, double x, double y, double r) {
        // Fills with the caller's colour, then outlines in black with the current stroke. This
        // leaves the colour set to black, which is why callers set a colour again before each
        // kreis call.
        Ellipse2D.Double c = new Ellipse2D.Double(x-r,y-r,2*r,2*r);
        g.fill(c);
        g.setColor(SCHWARZ);
        g.draw(c);
    }
    
    // Kopf 1 (schwingender Mund) ----------------------------------------------
    
    void kopf1(Graphics2D g, double w) {
        // Optische Trickserei durch Projektion des Winkels w bei jeweils unterschiedlichen
        // Winkelschritten.
        g.setStroke(MITTEL);
        g.setColor(WEISS);
        kreis(g, X_KOPF, Y_KOPF, R_KOPF);
        g.setStroke(DUENN);
        g.setColor(WEISS);
        // The eyes sit at R_KOPF*sin(w ± 20°), like points on a sphere turned by w and projected
        // onto the screen. At w = 0 they lie about ±10.3 px from the centre. The mouth spans from
        // d to u, 60*cos(w)*sin(20°) ≈ 20.5 px wide at w = 0, and it narrows as the head turns.
        double u = R_KOPF*Math.sin(w + 20*GRAD);
        kreis(g, X_KOPF + u, Y_KOPF - 5, 3);
        double d = R_KOPF*Math.sin(w - 20*GRAD);
        g.setColor(WEISS);
        kreis(g, X_KOPF + d, Y_KOPF - 5, 3);
        g.draw(new Ellipse2D.Double(X_KOPF+d, Y_KOPF+10, u-d, 6));
    }

    // Kopf 2 (blaue Kugelaugen) -----------------------------------------------
    
    void kopf2(Graphics2D g, double r, double dx, double dy) {
        // The caller sets the face colour beforehand, since kreis fills with it. Pupils of radius
        // r/2 are shifted from the eye centres by (dx, dy)*r/3, i.e. at most 2 px for r = 6 and a
        // unit direction.
        g.setStroke(MITTEL);
        kreis(g, X_KOPF, Y_KOPF, R_KOPF);
        g.setStroke(DUENN);
        g.setColor(WEISS);
        kreis(g,X_KOPF - 10, Y_KOPF - 5, 6);
        g.setColor(WEISS);
        kreis(g, X_KOPF + 10, Y_KOPF - 5, 6);
        g.setColor(BLAU);
        kreis(g, X_KOPF - 10 + dx*r/3, Y_KOPF - 5 - dy*r/3, r/2);
        g.setColor(BLAU);
        kreis(g, X_KOPF + 10 + dx*r/3, Y_KOPF - 5 - dy*r/3, r/2);
        // The mouth is the lower half of an ellipse (start 180°, extent 180°) that grows with r.
        // For r = 6, its box is 32 by 24 px with its top 7 px above the head centre.
        g.draw(new Arc2D.Double(X_KOPF-10 - r, Y_KOPF+5 - 2*r,
                              r*2 + 20, r*4, 180, 180, Arc2D.OPEN));
    }

    // Kopf 3 (geschielt) ------------------------------------------------------
    
    void kopf3(Graphics2D g, double w, double l) {
        g.setStroke(MITTEL);
        kreis(g, X_KOPF, Y_KOPF, R_KOPF);
        g.setStroke(DUENN);
        g.setColor(WEISS);
        kreis(g,X_KOPF - 10, Y_KOPF - 5, 6);
        g.setColor(WEISS);
        kreis(g, X_KOPF + 10, Y_KOPF - 5, 6);
        // The pupils move on small circles at angle w. The left one is offset by +2dx and the
        // right one by -2dx with the same vertical offset, so they move toward and away from each
        // other, giving the cross-eyed look.
        double dx = 2*Math.cos(w);
        double dy = 2*Math.sin(w);
        g.setColor(SCHWARZ);
        kreis(g, X_KOPF - 10 + 2*dx, Y_KOPF - 5 - 2*dy, 3);
        g.setColor(SCHWARZ);
        kreis(g, X_KOPF + 10 - 2*dx, Y_KOPF - 5 - 2*dy, 3);
        
        double k = l/5;
        Arc2D.Double a = new Arc2D.Double(X_KOPF-10-k, Y_KOPF+15 - 2*k, X_KOPF+10 + k,
                                          Y_KOPF+15 + 2*k, 180, 180, Arc2D.OPEN);
        // Draws 21 rays, one every 5 degrees from 40 to 140, over the top of the head. Each starts
        // on the head outline and reaches l px outward, so l = 0 draws only points.
        for (int i=40; i <= 140; i+=5) {
            double c = Math.cos(i*GRAD);
            double s = Math.sin(i*GRAD);
            linie(g, X_KOPF + c*R_KOPF, Y_KOPF - s*R_KOPF,
                  X_KOPF + c*(R_KOPF+l), Y_KOPF - s*(R_KOPF+l));
        }
    }

    // Koerper (bewegliche Arme und Beine) -------------------------------------
    
    void koerper1(Graphics2D g, double a, double b) {
        g.setStroke(DICK);
        g.setColor(SCHWARZ);
        
        // All four limbs start at the chin, (200, 210). Callers that draw the body before the head
        // let the head's fill cover these ends.
        double x = X_KOPF;
        double y = Y_KOPF + 30;
        // Angles are measured from straight down, mirrored for left and right. For a = 70°, dx ≈
        // 56.4 and dy ≈ 20.5. Above 90°, dy turns negative and the limbs point upward, as in
        // aEnde1.
        double dx = L_ARM*Math.sin(a);
        double dy = L_ARM*Math.cos(a);
        linie(g, x, y, x-dx, y+dy); // linker Arm
        linie(g, x, y, x+dx, y+dy); // rechter Arm
        dx = L_BEIN*Math.sin(b);
        dy = L_BEIN*Math.cos(b);
        linie(g, x, y, x-dx, y+dy); // linkes Bein
        linie(g, x, y, x+dx, y+dy); // rechtes Bein
    }
    
    // Animationen im Fehlerfall -----------------------------------------------
    
    void aFehler1(Graphics2D g) {
        koerper1(g, 70*GRAD, 20*GRAD);
        double w = 0;
        double s = t - Math.floor(t); // 0 <= s < 1
        // The fractional part selects a quarter of a one-second period, and w follows a ±30°
        // triangle wave. At s = 0.25 both neighbouring formulas give 30°, and at s = 0.75 both
        // give -30°, so the head swings without jumps.
        switch ((int)(4*s) % 4) { // (int) => 0,1,2,3
         case 0: w = s*120*GRAD; break;
         case 1:
         case 2: w = (60-s*120)*GRAD; break;
         case 3: w = (s*120-120)*GRAD; break;
         default: break;
        }
        kopf1(g, w);
    }

    void aFehler2(Graphics2D g) {
        koerper1(g, 70*GRAD, 20*GRAD);
        g.setColor(GRUEN);
        // The face is green. The pupils turn 2 rad per second from the random start angle, and the
        // rays grow 8 px per second until they reach 40 px at t = 5.
        kopf3(g, 2*t + startWinkel, Math.min(8*t, 40));
    }

    void aFehler3(Graphics2D g) {
        koerper1(g, 70*GRAD, 20*GRAD);
        kopf1(g, 0);
        g.setColor(BLAU);
        // The water rises linearly and reaches Wmax px at t = 10; for example, Wmax = 200 gives
        // 100 px after 5 s. It is filled after the figure, so it covers the figure from below.
        double h = Wmax*t/10;
        // Wasser steigt vom unteren Rand des Bildschirms auf:
        g.fill(new Rectangle2D.Double(0, HOEHE-h, BREITE, h)); 
        if (t >= 10) return; // keine Spr\u00fcher mehr
        // The start value of r switches between 0 and 1 every 0.1 s, so alternate sets of blue
        // drops appear and the tears blink. Each drop lies r² px below the eyes. The loop breaks
        // at r = 15 or 16, because 180 + r² then exceeds 400, before the bound of 30 is reached.
        for (int r = (int)(10*t) % 2; r <= 30; r+=2) {
            // Spr\u00fcher blinken
            int s = r*r;
            if (Y_KOPF+s > HOEHE) break;
            g.draw(new Ellipse2D.Double(X_KOPF-12, Y_KOPF-6+s, 4, 4)); // linker Spritzer
            g.draw(new Ellipse2D.Double(X_KOPF+8, Y_KOPF-6+s, 4, 4));  // rechter Spritzer
        }
    }

    // Animationen im Richtigfall ----------------------------------------------
    
    void aRichtig1(Graphics2D g) {
        koerper1(g, 70*GRAD, 20*GRAD);
        // On a yellow face, the pupil radius grows from 2 to 3 px during the first second. The
        // pupils then circle once every 2π seconds from the random start angle.
        double r  = Math.min(4 + 2*t, 6);
        double dx = Math.cos(t+startWinkel);
        double dy = Math.sin(t+startWinkel);
        g.setColor(GELB);
        kopf2(g,r,dx,dy);
    }
    
    // Animationen im Programmendenfall ----------------------------------------
    
    void aEnde1(Graphics2D g) {
        g.setColor(GELB);
        kopf2(g, 6, 0 ,0);
        // The arms lift from 70° to 120° during the first 5 s and then stay raised. The head is
        // drawn first here, so the arms are painted over it.
        double a = Math.min(70+10*t, 120)*GRAD;
        koerper1(g, a, 15*GRAD);
    }

    // ------------------------------------------------------------------------
    
    void animFehler(Graphics2D g) {
        switch (aFehler) {
          case 1: aFehler1(g); break;
          case 2: aFehler2(g); break;
          case 3: aFehler3(g); break;
          default: break;
        }
    }

    void animRichtig(Graphics2D g) {
        switch (aRichtig) {
          case 1: aRichtig1(g); break;
          default: break;
        }
    }
    
    void animEnde(Graphics2D g) {
        switch (aEnde) {
          case 1: aEnde1(g); break;
          default: break;
        }
    }
    
    public void paint(Graphics f) {
        // Used both as the AWT paint callback and as the frame renderer that run calls with the
        // offscreen graphics. Each call redraws the whole picture from a white background.
        f.setFont(new Font("SansSerif", Font.BOLD, 12));
        f.setColor(WEISS);
        f.fillRect(0,0,BREITE,HOEHE);
        Graphics2D g = (Graphics2D) f;
        String[] hs;
        // A wrong line takes precedence, then an unfinished section; only a correct, finished and
        // unrepeated input gets kEnde. A repeated input selects the matching Wh array, and at the
        // end of a section that is kRichtigWh.
        if (!ok && rep) hs = kFehlerWh;
        else if (!ok) hs = kFehler;
        else if (!ready && rep) hs = kRichtigWh;
        else if (!ready) hs = kRichtig;
        else if (rep) hs = kRichtigWh;
        else hs = kEnde;
        // The balloon centre lies at (300, 80), up and to the right of the head.
        sprechblase(g, hs, X_KOPF+100, Y_KOPF-100);
        if (!ok) animFehler(g);
        else if (!ready) animRichtig(g);
        else animEnde(g);
    }
    
    public void run() {
        long t1 = System.currentTimeMillis();       // Anfangszeit
        long t2;                                    // Endzeit des Zeichenvorgangs
        // The loop runs only while thr refers to this thread, so setting thr to null in
        // closeWindow ends it at the next check.
        while (thr == Thread.currentThread()) {
            t2 = t1;
            t1 = System.currentTimeMillis();
            // Elapsed milliseconds become seconds. Once t reaches 10, closing is posted to the
            // Swing event thread and the loop returns, so the dialog lasts about ten seconds.
            if (t < 10) t += (t1-t2)/1000.;         // Zeiteinheit 1 = 1000 ms
            else { SwingUtilities.invokeLater(new Runnable() { public void run() { closeWindow(); } }); return; }
            toFront();                              // Dialog nach vorne holen
            // The 50 ms pause gives roughly 20 frames per second. Drawing time is included in the
            // next measured interval, so the speed of t does not depend on it.
            try { Thread.sleep(50); } catch (InterruptedException ie){}
            // Each frame is completed in the offscreen image and then copied in one drawImage
            // call, so a partly drawn frame is never shown.
            paint(g2);                             // Animationslauf in g2 ohne Flimmern
            g1.drawImage(offscreen, 0, 0, this);   // g2 in g1 kopieren
        }
    }
    
    // Dialog wird geschlossen -------------------------------------------------
    
    void closeWindow() {
        // Clearing thr first makes the animation thread leave its loop.
        thr = null;
        setVisible(false);
        dispose();
        // Focus returns to r2.rbl, and r2.autoScroll runs after the dialog is gone.
        r2.rbl.requestFocus();
        r2.autoScroll();
    }
    
    // Interface KeyListener ---------------------------------------------------
    
    public void keyTyped(KeyEvent k)    {closeWindow();}
    /**
     * Only keyTyped closes the dialog; these two methods are required by KeyListener and do
     * nothing.
     */
    public void keyPressed(KeyEvent k)  {}
    public void keyReleased(KeyEvent k) {}
    
} // class Anim
