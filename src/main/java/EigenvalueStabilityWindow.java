/*
 * Runs the program as a desktop window. It makes the applet, calls init and start, sizes it to 780
 * by 527 and shows it in a fixed-size frame. Closing the frame ends the program.
 */
import java.awt.Dimension;

import javax.swing.JFrame;

// Stands in for the applet host, which no registry serves for Java 17: opens a window, creates
// the applet, calls init() and start(), and shows it at its size.

public class EigenvalueStabilityWindow
{
	public static void main(String[] args)
	{
		JFrame frame = new JFrame("Eigenvalue Stability");
		EigenvalueStability applet = new EigenvalueStability();
		applet.init();
		applet.start();
		applet.setPreferredSize(new Dimension(780, 527));
		frame.add(applet);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setResizable(false);
		frame.pack();
		frame.setVisible(true);
	}
}
