/*
 * A plain stand-in for a browser's applet host, since no JDK here has one: it creates Bomber, hands
 * it this AppletStub, calls init() and start(), shows it in a window, and calls stop() and
 * destroy() when the window closes. Start it after the build with
 * java -cp target/classes stubs/AppletViewer.java
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class AppletViewer implements AppletStub {

    private final URL codeBase;

    AppletViewer(URL codeBase) {
        this.codeBase = codeBase;
    }

    /** The folder, or the jar's root, that holds Bomber.class and its images. */
    static URL codeBaseOfBomber() throws Exception {
        return new URL(Bomber.class.getResource("Bomber.class"), ".");
    }

    public static void main(String[] args) throws Exception {
        URL codeBase = codeBaseOfBomber();
        SwingUtilities.invokeLater(() -> {
            Bomber bomber = new Bomber();
            bomber.setStub(new AppletViewer(codeBase));
            bomber.init();
            bomber.start();
            JFrame frame = new JFrame("Bomber");
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    bomber.stop();
                    bomber.destroy();
                }
            });
            frame.add(bomber);
            frame.setSize(400, 440);
            frame.setVisible(true);
        });
    }

    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        return codeBase;
    }

    public URL getCodeBase() {
        return codeBase;
    }

    public String getParameter(String name) {
        return null;
    }

    public AppletContext getAppletContext() {
        return null;
    }

    public void appletResize(int width, int height) {
    }
}
