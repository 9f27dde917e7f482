/*
 * Runs algebra self-tests when the applet starts and shows the failures in a combo box. It places
 * the box on the content pane, then calls testTerms for each pair of expression strings. Each
 * string is parsed by AlgParser.constrTerm, and the two Term values are compared. Parse errors and
 * unequal pairs become entries in the box. The shared ok flag is reset by every testTerm call.
 */
import java.awt.Color;
import java.awt.Container;

import javax.swing.JApplet;
import javax.swing.JComboBox;

public class TestProg1 extends JApplet
{
    /**
     * Serves as the output list, with one entry per parse failure or mismatched pair.
     */
    JComboBox co;
    boolean ok;

    public void start()
    {
        Container b = getContentPane();
        // With no layout manager, the setBounds call below fixes the box's position and size
        // directly.
        b.setLayout(null);
        b.setBackground(Color.white);

        co = new JComboBox();
        co.setBounds(50,140,400,20);
        b.add(co);

        testTerms("1#2/3", "5/3");
        testTerms("0,2", "1/5");
        testTerms("0,;142857", "1/7");
        testTerms("0,1;2", "11/90");
        testTerms("0,;9", "1");
        testTerms("1+2", "3");
        testTerms("1-2", "-1");
        testTerms("2*3", "6");
        testTerms("2:3", "2/3");
        testTerms("2/3+1/12", "3/4");
        testTerms("2^3", "8");
        testTerms("5^0", "1");
        testTerms("2^2^3", "2^8");
        testTerms("2^(-10)", "1/1024");
        testTerms("(2/3)^4", "16/81");
        testTerms("(-2)*(-5)", "10");
        testTerms("a+a", "2a");
        testTerms("a-a", "0");
        testTerms("a*a", "a^2");
        testTerms("a:a", "1");
        testTerms("a+(-a)", "0");
        testTerms("(a+b)^2", "a^2+2ab+b^2");
        testTerms("(a-b)^2", "a^2-2ab+b^2");
        testTerms("(a+b)(a-b)", "a^2-b^2");
        testTerms("a^(a+1-a)", "a");
        testTerms("b^((6c)/(2c))", "b^3");
        testTerms("(x^2+y^2)(x+y)(x-y)", "x^4-y^4");
        testTerms("(a^2-b^2)/(a^2+2ab+b^2)", "(a-b)/(a+b)");
        testTerms("1/(1-1/(1-x))", "1-1/x");
        testTerms("((a+b)/(a-b))^(-1)", "(a-b)/(a+b)");
        testTerms("a^((2a-4b)/(a-2b))", "a^2");
        testTerms("a-{b-[c+(-d+e)]}", "a-b+c-d+e");
        testTerms("(-1)^100", "1");
        testTerms("(-1)^101", "-1");
        testTerms("(a+2b^2)^2-(a-2b^2)^2", "8ab^2");
        testTerms("1+1","3");
    }

    Term testTerm(String s)
    {
        ok = true;
        Term t = null;
        String err;

        try { t = AlgParser.constrTerm(s,0,s.length(),0,0); }
        catch (Exception ex) { ok = false;
            // A failed parse leaves t null, so testTerms skips the value comparison for that pair.
            if (ex instanceof TermException) err = "TermException: "+s;
            else err = ""+ex.getClass()+": "+s;
            co.addItem(err); }

        return t;
    }

    void testTerms(String s1, String s2)
    {
        Term t1 = testTerm(s1), t2 = testTerm(s2);
        // The comparison runs only when both strings parsed, and uses equals on the two value
        // fields.
        if (t1 != null && t2 != null && !t1.value.equals(t2.value))
        co.addItem(s1+" != "+s2);
        // Adds a blank separator entry. Because testTerm resets ok, the flag reflects only the
        // parse of s2.
        if (!ok) co.addItem("");
    }
}
