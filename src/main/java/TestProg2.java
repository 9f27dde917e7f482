/*
 * Fuzz-tests the expression parser: start lays out a combo box, then builds 1000 random strings of
 * symbols and hands each to testTE, which parses it with AlgParser.constrTE and lists in the combo
 * box only the failures that are not TermException.
 */
import java.awt.Color;
import java.awt.Container;

import javax.swing.JApplet;
import javax.swing.JComboBox;

public class TestProg2 extends JApplet
{
    JComboBox co;
    boolean ok;

    public void start()
    {
        Container b = getContentPane();
        b.setLayout(null);
        b.setBackground(Color.white);

        co = new JComboBox();
        co.setBounds(50,140,400,20);
        b.add(co);

        String symbs = "0123456789#/,;+-*:^()[]{}abc=";

        // parse 1000 random strings of 1 to 20 symbols
        for (int i=0;i<1000;i++)
        {
            // Math.random() lies in [0,1), so leng is 1 to 20.
            int leng = (int)(20*Math.random()+1);
            String s = "";
            for (int j=0;j<leng;j++)
            {
                int k = (int)(symbs.length()*Math.random());
                s += symbs.charAt(k);
            }
            testTE(s);
            System.out.println(""+i+"  "+s);
        }
    }

    TE testTE(String s)
    {
        ok = true;
        TE te = null;
        String err = "";

        // ok is reset on each call and cleared by any exception; err stays empty for a
        // TermException, so those are not listed.
        try { te = AlgParser.constrTE(s,0,s.length(),0,0,null); }
        catch (Exception ex) { ok = false;
            if (!(ex instanceof TermException))
                err = ""+ex.getClass()+": "+s+" ("+(te == null ? null : te.getClass())+")";
            if (!err.equals("")) co.addItem(err); }

        return te;
    }
}
