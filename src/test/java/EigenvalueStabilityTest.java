/*
 * Drives EigenvalueStability.Tool without a window. It builds the tool at 780 by 527, sends it
 * mouse events through dispatchEvent, and paints it into an offscreen image. The tests then check
 * both the tool's fields and pixel colors. Helpers turn plot or slider values into pixels with the
 * controls' own mappings, so clicks land where meant. A stable region reads as a pale blue or cyan
 * pixel, and markers are matched by exact color within one pixel.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

// What the program does, through Tool as the applet builds it, with the mouse input sent to
// the panel.

class EigenvalueStabilityTest
{
	EigenvalueStability.Tool tool = new EigenvalueStability.Tool(null, 780, 527);
	
	void mouse(int id, int x, int y)
	{
		// The event has no modifiers and a click count of 1, and reaches the panel's own
		// listeners.
		tool.dispatchEvent(new MouseEvent(tool, id, 0, 0, x, y, 1, false));
	}
	
	void click(int x, int y)
	{
		mouse(MouseEvent.MOUSE_PRESSED, x, y);
		// A press and release at the same spot, with no drag between them.
		mouse(MouseEvent.MOUSE_RELEASED, x, y);
	}
	
	void clickPlot(Graph graph, double x, double y)
	{
		click(graph.getxPixel(x), graph.getyPixel(y));
	}
	
	void clickSlider(Slider slider, double value)
	{
		// Aims at the middle column of the slider's bounds and at the row pos gives for the value.
		click(slider.left + slider.width/2, slider.pos(value));
	}
	
	void chooseMethod(int i)
	{
		// The first click opens the list on its header. The second lands 8 pixels into row i + 1,
		// which chooses string i.
		click(tool.functionMenu.getLeft() + 10, tool.functionMenu.getTop() + 8);
		click(tool.functionMenu.getLeft() + 10, tool.functionMenu.getTop() + (i + 1)*Menu.itemHeight + 8);
	}
	
	BufferedImage paint()
	{
		BufferedImage image = new BufferedImage(780, 527, BufferedImage.TYPE_INT_RGB);
		tool.paint(image.getGraphics());
		return image;
	}
	
	// Whether the color lies at (x, y) of the graph, or a pixel beside it.
	static boolean colorAt(BufferedImage image, Graph graph, double x, double y, Color color)
	{
		for (int i = -1; i <= 1; i++)
			for (int j = -1; j <= 1; j++)
				if (image.getRGB(graph.getxPixel(x) + i, graph.getyPixel(y) + j) == color.getRGB()) return true;
		return false;
	}
	
	static boolean stableAt(BufferedImage image, Graph graph, double x, double y)
	{
		int rgb = image.getRGB(graph.getxPixel(x), graph.getyPixel(y));
		// Reads one exact pixel, unlike colorAt.
		return rgb == U.paleBlue.getRGB() || rgb == U.cyan.getRGB();
	}
	
	@Test
	void startShowsForwardEulerWithGAtOne()
	{
		BufferedImage image = paint();
		assertEquals(0, tool.functionMenu.getChosenString());
		assertTrue(stableAt(image, tool.zGraph, -1.5, 0.5));
		assertFalse(stableAt(image, tool.zGraph, 0.5, 0.5));
		assertTrue(stableAt(image, tool.gGraph, 0.5, 0.5));
		assertTrue(colorAt(image, tool.zGraph, 0.0, 0.0, U.yellow));
		assertTrue(colorAt(image, tool.gGraph, 1.0, 0.0, U.yellow));
		assertFalse(tool.formulaCheckbox.isChecked());
	}
	
	@Test
	void choosingAMethodDrawsItsRegionAndPutsGBackToOne()
	{
		// A stable and an unstable z for each method, in menu order.
		double[][] points = {{-1.5, 0.5, 0.5, 0.5}, {0.0, 0.5, -1.5, 0.5}, {-1.5, 0.5, 1.5, 0.5},
			{-1.5, 0.5, 1.5, 0.5}, {-1.5, 0.5, -2.5, 0.5}, {-2.7, 0.1, -2.9, 0.1}};
		for (int i = 0; i < 6; i++)
		{
			// Moving g away from 1 first lets the check below show that choosing a method resets
			// it.
			clickPlot(tool.gGraph, 0.5, 0.5);
			chooseMethod(i);
			assertFalse(tool.functionMenu.isMenuShown());
			assertEquals(i, tool.currentFunct);
			assertEquals(1.0, tool.xg);
			BufferedImage image = paint();
			assertTrue(stableAt(image, tool.zGraph, points[i][0], points[i][1]), "method " + i);
			assertFalse(stableAt(image, tool.zGraph, points[i][2], points[i][3]), "method " + i);
		}
		// RK4 reaches the imaginary axis near ±2.83i.
		assertTrue(stableAt(paint(), tool.zGraph, -0.5, 2.5));
		assertFalse(stableAt(paint(), tool.zGraph, -0.5, 3.0));
		assertEquals("g = 1 + z + z^[2]/2 + z^[3]/6 + z^[4]/24", tool.gString);
		
		// A press outside an open menu closes it and keeps the method.
		click(tool.functionMenu.getLeft() + 10, tool.functionMenu.getTop() + 8);
		assertTrue(tool.functionMenu.isMenuShown());
		click(5, 520);
		assertFalse(tool.functionMenu.isMenuShown());
		assertEquals(5, tool.functionMenu.getChosenString());
	}
	
	@Test
	void settingGComputesEveryZ()
	{
		// The θ slider puts g on the unit circle: g = -1 gives forward Euler's z = -2.
		clickSlider(tool.thetaSlider, 1.0);
		assertEquals(-1.0, tool.xg);
		assertEquals(-2.0, tool.xz, 1e-12);
		// Dragging θ to 0.5 puts g at i, so forward Euler's z = g - 1 is -1 + i.
		mouse(MouseEvent.MOUSE_PRESSED, tool.thetaSlider.left + 13, tool.thetaSlider.pos(1.0));
		mouse(MouseEvent.MOUSE_DRAGGED, tool.thetaSlider.left + 13, tool.thetaSlider.pos(0.5));
		assertEquals(-1.0, tool.xz, 0.05);
		assertEquals(1.0, tool.yz, 0.05);
		
		// RK4: each of the four z gives back the g set in the g graph.
		chooseMethod(5);
		clickPlot(tool.gGraph, -0.4, 0.7);
		// RK4 has four roots, held in separate fields.
		double[][] roots = {{tool.xz, tool.yz}, {tool.xz1, tool.yz1}, {tool.xz2, tool.yz2}, {tool.xz3, tool.yz3}};
		for (double[] z : roots)
		{
			assertEquals(tool.xg, tool.rk4re(z[0], z[1]), 1e-9);
			assertEquals(tool.yg, tool.rk4im(z[0], z[1]), 1e-9);
		}
		BufferedImage image = paint();
		for (double[] z : roots) assertTrue(colorAt(image, tool.zGraph, z[0], z[1], U.orange));
		
		// Poles park z off the plot: g = 0 for midpoint, g = -1 for trapezoidal.
		chooseMethod(1);
		clickPlot(tool.gGraph, 0.0, 0.0);
		assertEquals(10000.0, tool.xz);
		// Painting without an assertion checks only that drawing completes with z parked.
		paint();
		chooseMethod(3);
		clickSlider(tool.thetaSlider, 1.0);
		assertEquals(10000.0, tool.xz);
		paint();
	}
	
	@Test
	void settingZComputesGAndTheLambdaBand()
	{
		clickPlot(tool.zGraph, -1.0, 1.0);
		// Forward Euler's g = 1 + z, so z = -1 + i gives g = i.
		assertEquals(0.0, tool.xg, 1e-12);
		assertEquals(1.0, tool.yg, 1e-12);
		// φ is the argument of z, which is 3π/4 for -1 + i.
		assertEquals(0.75*Math.PI, tool.phi, 1e-12);
		// The ray at φ is cut at the plot's edge.
		assertTrue(colorAt(paint(), tool.zGraph, -4.9, 4.9, U.green));
		
		// The φ slider turns z to π keeping |z|; forward Euler is stable for |λ|Δt up to 2.
		clickSlider(tool.phiSlider, 1.0);
		// |z| = √2 is kept, so z lands on the negative real axis and g = 1 - √2.
		assertEquals(-Math.sqrt(2.0), tool.xz, 1e-9);
		assertEquals(0.0, tool.xg + Math.sqrt(2.0) - 1.0, 1e-9);
		BufferedImage image = paint();
		// The λ graph holds log10 Δt across and log10 |λ| up. At Δt = 0.01 the limit |λ| = 200
		// sits at log10 of about 2.30, between 2.2 and 2.4.
		assertTrue(stableAt(image, tool.lambdaGraph, -2.0, 2.2));
		assertFalse(stableAt(image, tool.lambdaGraph, -2.0, 2.4));
		// The marker sits at log10(√2/0.01), about 2.15.
		assertTrue(colorAt(image, tool.lambdaGraph, -2.0, U.log10(Math.sqrt(2.0)/0.01), U.orange));
	}
	
	@Test
	void settingDeltatAndLambdaSetsZ()
	{
		// Hidden until the λ graph is used, the Δt slider takes no press.
		paint();
		click(tool.deltatSlider.pos(-1.0), tool.deltatSlider.top + 13);
		assertEquals(-2.0, tool.deltatSlider.getValue());
		
		// In log10 coordinates, (-1, 1) means Δt = 0.1 and |λ| = 10. That gives z = 1 and forward
		// Euler's g = 1 + z = 2.
		clickPlot(tool.lambdaGraph, -1.0, 1.0);
		assertEquals(0.1, tool.deltat, 1e-12);
		assertEquals(10.0, tool.lambda, 1e-12);
		assertEquals(1.0, tool.xz, 1e-12);
		assertEquals(2.0, tool.xg, 1e-12);
		BufferedImage image = paint();
		assertTrue(colorAt(image, tool.zGraph, 0.0, 1.0, U.orange));
		
		// Δt of 0.01 at the same λ scales z down to 0.1. The λ slider at 2, log10 of 100, brings
		// it back to 1.
		click(tool.deltatSlider.pos(-2.0), tool.deltatSlider.top + 13);
		assertEquals(0.01, tool.deltat, 1e-12);
		assertEquals(0.1, tool.xz, 1e-12);
		clickSlider(tool.lambdaSlider, 2.0);
		assertEquals(1.0, tool.xz, 1e-12);
	}
	
	@Test
	void movingOverAGraphReadsThePosition()
	{
		// On the z graph the readout shows plot values with two decimals.
		mouse(MouseEvent.MOUSE_MOVED, tool.zGraph.getxPixel(-1.0), tool.zGraph.getyPixel(2.0));
		assertTrue(tool.zGraph.isMouseInside());
		assertEquals("-1.00", tool.xString);
		assertEquals("2.00", tool.yString);
		mouse(MouseEvent.MOUSE_MOVED, tool.lambdaGraph.getxPixel(-1.0), tool.lambdaGraph.getyPixel(2.0));
		// On the λ graph the readout shows 10^value: Δt with three decimals and λ with one.
		assertEquals("0.100", tool.xString);
		assertEquals("100.0", tool.yString);
		mouse(MouseEvent.MOUSE_MOVED, 5, 520);
		// Off every graph the readout clears.
		assertEquals("", tool.xString);
	}
	
	@Test
	void formulaCheckboxShowsTheFormula()
	{
		// Clicks 5 pixels inside the box's top-left corner; each press flips its state.
		click(tool.formulaCheckbox.getLeft() + 5, tool.formulaCheckbox.getTop() + 5);
		assertTrue(tool.formulaCheckbox.isChecked());
		click(tool.formulaCheckbox.getLeft() + 5, tool.formulaCheckbox.getTop() + 5);
		assertFalse(tool.formulaCheckbox.isChecked());
	}
}
