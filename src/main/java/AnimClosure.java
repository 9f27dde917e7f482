import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AnimClosure extends WindowAdapter {
// listener that closes the Anim window
  AnimClosure(Anim c) {
    anim = c;
  }
  public void windowClosing(WindowEvent event) {
    anim.closeWindow();
  }
  private final Anim anim;
}
