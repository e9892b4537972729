/*
 * Shared colors, a bold 12-point font, and static drawing helpers for the controls. The text
 * helpers set font and color before each drawString. rightText measures a string in its font to
 * make it end at x. Helpers that take a Graph convert plot coordinates through getxPixel and
 * getyPixel, and the line and diamond helpers clip to the plot bounds.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

// Palette, font and drawing helpers. Positions are pixels, except where a graph is handed in:
// then they are the graph's plot coordinates.

public class U
{
	static final Color background = new Color(0.0f, 0.2f, 0.4f);
	static final Color white = Color.white;
	static final Color black = Color.black;
	static final Color yellow = Color.yellow;
	static final Color orange = Color.orange;
	static final Color green = Color.green;
	static final Color cyan = Color.cyan;
	static final Color paleBlue = new Color(100, 150, 220);
	static final Color midgray = new Color(128, 128, 128);
	static final Color himidgray = new Color(170, 170, 170);
	static final Color darkgray = new Color(64, 64, 64);
	static final Font sys12bold = new Font("SansSerif", Font.BOLD, 12);
	
	// Text ending at x.
	static void rightText(Graphics g, Font font, String s, int x, int y, Color color)
	{
		// The width is measured in the font passed in, not the Graphics' current one.
		plotText(g, font, s, x - g.getFontMetrics(font).stringWidth(s), y, color);
	}
	
	// Text starting at x.
	static void plotText(Graphics g, Font font, String s, int x, int y, Color color)
	{
		g.setFont(font);
		g.setColor(color);
		g.drawString(s, x, y);
	}
	
	// Text starting at x, with each ^[...] raised and set smaller.
	static void subSuperScriptLeftText(Graphics g, Font font, String s, int x, int y, Color color)
	{
		Font small = font.deriveFont(font.getSize2D()*0.75f);
		int i = 0;
		while (i < s.length())
		{
			int start = s.indexOf("^[", i);
			// With no ^[ or no closing ], the rest is drawn plain. "z^[2]/2" draws z, then a small
			// raised 2, then /2.
			int end = start < 0 ? -1 : s.indexOf(']', start);
			if (end < 0)
			{
				plotText(g, font, s.substring(i), x, y, color);
				return;
			}
			String base = s.substring(i, start);
			String sup = s.substring(start + 2, end);
			plotText(g, font, base, x, y, color);
			x += g.getFontMetrics(font).stringWidth(base);
			// Raised by half the font size and set at three quarters of it.
			plotText(g, small, sup, x, y - font.getSize()/2, color);
			x += g.getFontMetrics(small).stringWidth(sup);
			i = end + 1;
		}
	}
	
	// Filled rectangle.
	static void boxArea(Graphics g, int left, int right, int bottom, int top, Color color)
	{
		g.setColor(color);
		g.fillRect(left, top, right - left, bottom - top);
	}
	
	// The segment cut at the graph's plot bounds (Liang-Barsky); nothing if it lies outside.
	static void drawClippedLine(Graphics g, Graph graph, double x1, double y1, double x2, double y2, Color color)
	{
		double dx = x2 - x1;
		double dy = y2 - y1;
		// Each p, q pair is one plot edge. t0 tracks the latest entry and t1 the earliest exit
		// along the parameter t, which runs over [0, 1].
		double[] p = {-dx, dx, -dy, dy};
		double[] q = {x1 - graph.getxMin(), graph.getxMax() - x1, y1 - graph.getyMin(), graph.getyMax() - y1};
		double t0 = 0.0;
		double t1 = 1.0;
		for (int i = 0; i < 4; i++)
		{
			if (p[i] == 0.0)
			{
				// A segment parallel to an edge and outside it draws nothing.
				if (q[i] < 0.0) return;
			}
			else if (p[i] < 0.0) t0 = Math.max(t0, q[i]/p[i]);
			else t1 = Math.min(t1, q[i]/p[i]);
		}
		// From (-10, 0) to (10, 0) on a plot of -5 to 5, t0 = 0.25 and t1 = 0.75, so x is cut to
		// -5 and 5. If t0 exceeds t1, the segment misses the plot.
		if (t0 > t1) return;
		g.setColor(color);
		g.drawLine(graph.getxPixel(x1 + t0*dx), graph.getyPixel(y1 + t0*dy), graph.getxPixel(x1 + t1*dx), graph.getyPixel(y1 + t1*dy));
	}
	
	// A small diamond marker; nothing outside the plot.
	static void drawClippedDiamond(Graphics g, Graph graph, double x, double y, Color color)
	{
		// The whole 10-pixel marker is skipped if its center lies outside the plot.
		if (x < graph.getxMin() || x > graph.getxMax() || y < graph.getyMin() || y > graph.getyMax()) return;
		int xPix = graph.getxPixel(x);
		int yPix = graph.getyPixel(y);
		g.setColor(color);
		g.fillPolygon(new int[]{xPix - 5, xPix, xPix + 5, xPix}, new int[]{yPix, yPix - 5, yPix, yPix + 5}, 4);
	}
	
	// A circle of radius r about (x, y), filled and edged.
	static void drawFilledCircle(Graphics g, Graph graph, double x, double y, double r, Color fill, Color edge)
	{
		// The box comes from the mapped edges, so a graph with unequal x and y scales draws an
		// ellipse.
		int left = graph.getxPixel(x - r);
		int top = graph.getyPixel(y + r);
		int width = graph.getxPixel(x + r) - left;
		int height = graph.getyPixel(y - r) - top;
		g.setColor(fill);
		g.fillOval(left, top, width, height);
		g.setColor(edge);
		g.drawOval(left, top, width, height);
	}
	
	static double log10(double v)
	{
		return Math.log10(v);
	}
}
