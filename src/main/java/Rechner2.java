/*
 * Applet that builds an R2 and a Help on each start, and clears its components on stop.
 */
import java.awt.Image;

import javax.swing.JApplet;
import javax.swing.JPanel;

public class Rechner2 extends JApplet {

  R2 r2;

  public void start()
    { r2 = new R2(this);
      // Help must follow R2, since it is stored in the new R2's field.
      r2.h = new Help(this,0);
    }

  public void stop()    { removeAll(); }


  static class ImageComponent extends JPanel {

    Image im;
    private final Rechner2 rechner;

    ImageComponent(Rechner2 read, Image image)
        { rechner = read; im = image; }
  } // ImageComponent
  
} // Rechner2
