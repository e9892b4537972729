/*
 * A Swing panel that routes its own mouse events to the controls in its list, then to callbacks a
 * tool overrides. A press picks the control under the mouse, open menus first, and that control
 * keeps the drags and the release until the release clears it. Graph presses and releases arrive
 * in plot coordinates, graph drags and moves in pixels. A slider takes its value from the mouse
 * before its callback runs, and a checkbox flips before its callback. A control gets input only
 * once it is in controls.
 */
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.JPanel;

// The panel a tool extends. It holds the tool's controls and turns the mouse input on it into
// the callbacks below, which the tool overrides.

public class ToolPanel extends JPanel implements MouseListener, MouseMotionListener
{
	// The graphs, sliders, menus and checkboxes that take mouse input.
	ArrayList<Object> controls = new ArrayList<Object>();
	// Extra items for the graphs to plot, cleared at each paint.
	ArrayList<Object> pl = new ArrayList<Object>();
	// Left and top of the work area.
	int worklft = 10;
	int worktop = 0;
	// The mouse position; -1 while it is off the panel.
	int mouseX = -1;
	int mouseY = -1;
	// The control a press fell on, which takes the drags and the release after it.
	Object pressed = null;
	
	public ToolPanel(int width, int height)
	{
		setPreferredSize(new Dimension(width, height));
		addMouseListener(this);
		addMouseMotionListener(this);
	}
	
	static boolean isInside(Object control, int x, int y)
	{
		if (control instanceof Graph) return ((Graph)control).isInside(x, y);
		if (control instanceof Slider) return ((Slider)control).isInside(x, y);
		if (control instanceof Menu) return ((Menu)control).isInside(x, y);
		// Anything that is not a Graph, Slider or Menu is cast to Checkbox, so the list must hold
		// only these four types.
		return ((Checkbox)control).isInside(x, y);
	}
	
	// The control under (x, y). An open menu lies over the rest.
	Object controlAt(int x, int y)
	{
		// An open list can lie over another control, so open menus are checked first. Otherwise
		// the earliest control in the list wins.
		for (Object control : controls)
			if (control instanceof Menu && ((Menu)control).isMenuShown() && isInside(control, x, y)) return control;
		for (Object control : controls)
			if (isInside(control, x, y)) return control;
		return null;
	}
	
	public boolean areMenusOpen()
	{
		for (Object control : controls)
			if (control instanceof Menu && ((Menu)control).isMenuShown()) return true;
		return false;
	}
	
	public void closeAllMenus()
	{
		for (Object control : controls)
			if (control instanceof Menu) ((Menu)control).shown = false;
	}
	
	public void mousePressed(MouseEvent e)
	{
		mouseX = e.getX();
		mouseY = e.getY();
		pressed = controlAt(mouseX, mouseY);
		// Runs for every press, before the control's own handling, including presses on no
		// control.
		toolMousePressed(mouseX, mouseY);
		if (pressed instanceof Graph)
		{
			Graph graph = (Graph)pressed;
			graphMousePressed(graph, graph.getxFromPix(mouseX), graph.getyFromPix(mouseY));
		}
		else if (pressed instanceof Slider)
		{
			((Slider)pressed).setValueFromPix(mouseX, mouseY);
			sliderMousePressed((Slider)pressed);
		}
		else if (pressed instanceof Menu)
		{
			((Menu)pressed).press(mouseX, mouseY);
			menuMousePressed((Menu)pressed);
			// The tool repaints only once a string is chosen; an opened list shows here.
			repaint();
		}
		else if (pressed instanceof Checkbox)
		{
			Checkbox checkbox = (Checkbox)pressed;
			checkbox.setChecked(!checkbox.isChecked());
			checkboxMousePressed(checkbox);
		}
	}
	
	public void mouseDragged(MouseEvent e)
	{
		mouseX = e.getX();
		mouseY = e.getY();
		if (pressed instanceof Graph)
		{
			// Kept on the graph, so the point stays within its plot bounds.
			Graph graph = (Graph)pressed;
			// A drag past the graph arrives at its nearest edge, e.g. at getLeft() when the mouse
			// is left of the graph.
			graphMouseDragged(graph, Math.max(graph.getLeft(), Math.min(graph.getRight(), mouseX)), Math.max(graph.getTop(), Math.min(graph.getBottom(), mouseY)));
		}
		else if (pressed instanceof Slider)
		{
			((Slider)pressed).setValueFromPix(mouseX, mouseY);
			sliderMouseDragged((Slider)pressed);
		}
		else if (pressed == null) toolMouseDragged();
	}
	
	public void mouseReleased(MouseEvent e)
	{
		if (pressed instanceof Graph)
		{
			Graph graph = (Graph)pressed;
			// The release position is not clamped, so its plot values can lie outside the plot
			// bounds.
			graphMouseReleased(graph, graph.getxFromPix(e.getX()), graph.getyFromPix(e.getY()));
		}
		else if (pressed instanceof Slider) sliderMouseReleased((Slider)pressed);
		// Cleared so that the next drag without a press goes to the tool.
		pressed = null;
	}
	
	public void mouseMoved(MouseEvent e)
	{
		mouseX = e.getX();
		mouseY = e.getY();
		Object control = controlAt(mouseX, mouseY);
		if (control instanceof Graph) graphMouseMoved((Graph)control, mouseX, mouseY);
		else
		{
			toolMouseMoved();
			// The readout shown over a graph goes once the mouse leaves it.
			repaint();
		}
	}
	
	public void mouseExited(MouseEvent e)
	{
		// -1 makes isMouseInside read false for every graph.
		mouseX = -1;
		mouseY = -1;
		repaint();
	}
	
	public void mouseEntered(MouseEvent e)
	{
	}
	
	public void mouseClicked(MouseEvent e)
	{
	}
	
	// The callbacks, which the tool overrides.
	
	public void toolMousePressed(int x, int y)
	{
	}
	
	public void toolMouseMoved()
	{
	}
	
	public void toolMouseDragged()
	{
	}
	
	public void graphMousePressed(Graph graph, double x, double y)
	{
	}
	
	public void graphMouseDragged(Graph graph, int xPix, int yPix)
	{
	}
	
	public void graphMouseMoved(Graph graph, int xPix, int yPix)
	{
	}
	
	public void graphMouseReleased(Graph graph, double x, double y)
	{
	}
	
	public void sliderMousePressed(Slider slider)
	{
	}
	
	public void sliderMouseDragged(Slider slider)
	{
	}
	
	public void sliderMouseReleased(Slider slider)
	{
	}
	
	public void menuMousePressed(Menu menu)
	{
	}
	
	public void checkboxMousePressed(Checkbox checkbox)
	{
	}
}
