import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DebugGraphics;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

// What a user does at the keyboard, in the menus and in the dialogs.
class UserInput {
  static {    // every start creates R2 first: it sets the fonts and sizes that terms and values draw with
    onEdt(new Runnable() {   // not a lambda: that would wait for this class to be initialised
      public void run() { new Ruepel2().dispose(); }
    });
  }

  static void onEdt(Runnable action) {
    try { SwingUtilities.invokeAndWait(action); }
    catch (Exception e) { throw new RuntimeException(e); }
  }

  static void type(R2 r2, String keys) {
    for (char c : keys.toCharArray()) {
      int code = c == '\n' ? KeyEvent.VK_ENTER : c == '\b' ? KeyEvent.VK_BACK_SPACE : KeyEvent.VK_UNDEFINED;
      onEdt(() -> {
        r2.keyPressed(new KeyEvent(r2.rbl, KeyEvent.KEY_PRESSED, 0, 0, code, c));
        r2.keyTyped(new KeyEvent(r2.rbl, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
        r2.keyReleased(new KeyEvent(r2.rbl, KeyEvent.KEY_RELEASED, 0, 0, code, c));
      });
    }
  }

  static void click(JMenuItem item) { onEdt(item::doClick); }

  // Answers the next dialogs, one reply each, from a helper thread:
  // an Integer presses that option, a String is typed into an input dialog,
  // a File is chosen in a file chooser. seen() lists "title: message" of each.
  static class Answers extends Thread {
    final Object[] replies;
    final List<String> seen = new ArrayList<>();

    Answers(Object... replies) { this.replies = replies; setDaemon(true); start(); }

    public void run() {
      long end = System.currentTimeMillis() + 20000;
      for (Object reply : replies) {
        Dialog shown = null;
        while (shown == null && System.currentTimeMillis() < end) {
          for (Window w : Window.getWindows())
            if (w instanceof Dialog && w.isShowing() && (find(w, JOptionPane.class) != null || find(w, JFileChooser.class) != null))
              shown = (Dialog) w;
          if (shown == null) pause();
        }
        if (shown == null) return;
        Dialog dialog = shown;
        JOptionPane pane = find(dialog, JOptionPane.class);
        JFileChooser chooser = find(dialog, JFileChooser.class);
        synchronized (seen) { seen.add(dialog.getTitle() + ": " + (pane != null ? pane.getMessage() : "")); }
        SwingUtilities.invokeLater(() -> {
          if (chooser != null) { chooser.setSelectedFile((File) reply); chooser.approveSelection(); }
          else if (reply instanceof String) { pane.setInputValue(reply); pane.setValue(JOptionPane.OK_OPTION); }
          else pane.setValue(reply);
        });
        while (dialog.isShowing()) pause();
      }
    }

    List<String> seen() {
      try { join(25000); } catch (InterruptedException e) { }
      synchronized (seen) { return new ArrayList<>(seen); }
    }
  }

  static void pause() {
    try { Thread.sleep(50); } catch (InterruptedException e) { }
  }

  static <T> T find(Container c, Class<T> type) {
    for (Component child : c.getComponents()) {
      if (type.isInstance(child)) return type.cast(child);
      if (child instanceof Container) {
        T found = find((Container) child, type);
        if (found != null) return found;
      }
    }
    return null;
  }

  static <T extends Window> T showing(Class<T> type) {
    for (int i = 0; i < 200; i++) {
      for (Window w : Window.getWindows())
        if (type.isInstance(w) && w.isShowing()) return type.cast(w);
      pause();
    }
    return null;
  }

  // draws a component into an image, as the screen would show it
  static BufferedImage paint(Component c, int width, int height) {
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    onEdt(() -> c.paint(image.getGraphics()));
    return image;
  }

  // what a component draws: its strings, and lines as "line x1 y1 x2 y2"
  static class Recorder extends DebugGraphics {
    final List<String> drawn = new ArrayList<>();
    Recorder(Graphics g) { super(g); }
    public void drawString(String s, int x, int y) { drawn.add(s); super.drawString(s, x, y); }
    public void drawLine(int x1, int y1, int x2, int y2) {
      drawn.add("line " + x1 + " " + y1 + " " + x2 + " " + y2);
      super.drawLine(x1, y1, x2, y2);
    }
  }

  static List<String> drawn(Component c) {
    Recorder g = new Recorder(new BufferedImage(1000, 800, BufferedImage.TYPE_INT_RGB).getGraphics());
    onEdt(() -> c.paint(g));
    return g.drawn;
  }

  static int count(BufferedImage image, int rgb) {
    int n = 0;
    for (int x = 0; x < image.getWidth(); x++)
      for (int y = 0; y < image.getHeight(); y++)
        if ((image.getRGB(x, y) & 0xffffff) == rgb) n++;
    return n;
  }
}
