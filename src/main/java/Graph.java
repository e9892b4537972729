/*
 * Maps between plot coordinates and pixels for one rectangle of the panel and draws its frame:
 * black background, gray grid, ticks on the bottom and left edges, numeric labels and axis names.
 * Pixel rows grow downward, so getyPixel flips the y axis. Every tick, label and grid line comes
 * from steps, which yields the multiples of a step inside the plot bounds, so a step never set
 * stays 0 and draws nothing. draw needs the Graphics from setGraphics and the bounds from
 * setBounds and setPlotBounds set first.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.ArrayList;

// A rectangle on the panel with its own plot coordinates. The mapping between plot coordinates
// and pixels is linear; with a log scale the caller hands in log10 values, and only the labels
// read as 10^value.

public class Graph
{
	static final Font labelFont = new Font("SansSerif", Font.PLAIN, 10);
	
	ToolPanel panel;
	Graphics g;
	int left, top, width, height;
	double xMin, xMax, yMin, yMax;
	String xString = "";
	String yString = "";
	Color xAxisTextColor = U.white;
	Color yAxisTextColor = U.white;
	Color yAxisColor = U.himidgray;
	double xMinorTick, xMajorTick, yMinorTick, yMajorTick;
	double xLabelStep, yLabelStep;
	int xLabelDecimalDigits, yLabelDecimalDigits;
	double xGridStep, yGridStep;
	boolean hasxLogScale = false;
	boolean hasyLogScale = false;
	// false: each log label keeps its own decimals (0.001, 0.01, ...).
	boolean xSameDecimals = true;
	boolean yAxisShown = true;
	
	public Graph(ToolPanel panel)
	{
		this.panel = panel;
	}
	
	public void setBounds(int left, int top, int width, int height)
	{
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}
	
	public void setPlotBounds(double xMin, double xMax, double yMin, double yMax)
	{
		this.xMin = xMin;
		this.xMax = xMax;
		this.yMin = yMin;
		this.yMax = yMax;
	}
	
	public int getLeft()
	{
		return left;
	}

	public int getTop()
	{
		return top;
	}

	public int getRight()
	{
		return left + width;
	}

	public int getBottom()
	{
		return top + height;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public double getxMin()
	{
		return xMin;
	}

	public double getxMax()
	{
		return xMax;
	}

	public double getyMin()
	{
		return yMin;
	}

	public double getyMax()
	{
		return yMax;
	}

	
	/**
	 * xMin maps to left and xMax to left + width, rounded to the nearest pixel. For a plot of -5
	 * to 5 over 400 pixels from left 100, x = 0 maps to 300. xMax must differ from xMin.
	 */
	public int getxPixel(double x)
	{
		return left + (int)Math.round((x - xMin)/(xMax - xMin)*width);
	}
	
	// The same mapping as getxPixel.
	public int getxPix(double x)
	{
		return getxPixel(x);
	}
	
	public int getyPixel(double y)
	{
		// yMax maps to top and yMin to top + height, since pixel rows grow downward.
		return top + (int)Math.round((yMax - y)/(yMax - yMin)*height);
	}
	
	public double getxFromPix(int xPix)
	{
		// The inverse of getxPixel without rounding, so a round trip lands within half a pixel's
		// width of plot units.
		return xMin + (xPix - left)*(xMax - xMin)/width;
	}
	
	public double getyFromPix(int yPix)
	{
		return yMax - (yPix - top)*(yMax - yMin)/height;
	}
	
	public void setxString(String s)
	{
		xString = s;
	}

	public void setyString(String s)
	{
		yString = s;
	}

	public void setxAxisTextColor(Color c)
	{
		xAxisTextColor = c;
	}

	public void setyAxisTextColor(Color c)
	{
		yAxisTextColor = c;
	}

	public void setxTickStep(double minor, double major)
	{
		xMinorTick = minor;
		xMajorTick = major;
	}

	public void setyTickStep(double minor, double major)
	{
		yMinorTick = minor;
		yMajorTick = major;
	}

	public void setxLabelStep(double step)
	{
		xLabelStep = step;
	}

	public void setyLabelStep(double step)
	{
		yLabelStep = step;
	}

	public void setxLabelDecimalDigits(int digits)
	{
		xLabelDecimalDigits = digits;
	}

	public void setyLabelDecimalDigits(int digits)
	{
		yLabelDecimalDigits = digits;
	}

	// The Del setters set the label and long tick spacing, as the Step setters do.
	public void setxLabelDel(double del)
	{
		xLabelStep = del;
	}

	public void setyLabelDel(double del)
	{
		yLabelStep = del;
	}

	public void setxLongTickDel(double del)
	{
		xMajorTick = del;
	}

	public void setyLongTickDel(double del)
	{
		yMajorTick = del;
	}

	public void setxGridStep(double step)
	{
		xGridStep = step;
	}

	public void setyGridStep(double step)
	{
		yGridStep = step;
	}

	public void showyAxis(boolean shown)
	{
		yAxisShown = shown;
	}

	
	public void setGraphics(Graphics g)
	{
		this.g = g;
	}
	
	boolean isInside(int x, int y)
	{
		return x >= left && x <= getRight() && y >= top && y <= getBottom();
	}
	
	// Whether the mouse is over the graph now.
	public boolean isMouseInside()
	{
		// The panel holds -1 for both mouse coordinates while the mouse is off it, so this reads
		// false then for any graph placed at non-negative pixels.
		return isInside(panel.mouseX, panel.mouseY);
	}
	
	// Multiples of step from min to max; none for a step of 0.
	static ArrayList<Double> steps(double min, double max, double step)
	{
		ArrayList<Double> list = new ArrayList<Double>();
		if (step <= 0.0) return list;
		// The 1e-9 slack keeps a bound that is a multiple of step but divides slightly off. For
		// min = 0.3 and step = 0.1, 0.3/0.1 is 2.9999999999999996, and the ceiling still gives k =
		// 3. Values are built as k*step, so they can carry small rounding error.
		for (long k = (long)Math.ceil(min/step - 1e-9); k <= (long)Math.floor(max/step + 1e-9); k++) list.add(k*step);
		return list;
	}
	
	static String label(double v, boolean log, boolean sameDecimals, int digits)
	{
		if (log)
		{
			// Per-label decimals follow the exponent: v = -3 gives 3 digits and prints 0.001,
			// while v = 2 gives 0 digits and prints 100.
			if (!sameDecimals) digits = Math.max(0, (int)Math.round(-v));
			v = Math.pow(10.0, v);
		}
		// digits is spliced into the pattern, so 2 makes %.2f.
		return String.format("%." + digits + "f", v);
	}
	
	// Background, grid, axes along the bottom and left with ticks and labels, and the axis names.
	// pl is the panel's list of extra items; the tool puts none in it.
	public void draw(ArrayList<Object> pl)
	{
		int bottom = getBottom();
		// boxArea takes its edges in the order left, right, bottom, top.
		U.boxArea(g, left, getRight(), bottom, top, U.black);
		g.setColor(U.darkgray);
		for (double x : steps(xMin, xMax, xGridStep)) g.drawLine(getxPixel(x), top, getxPixel(x), bottom);
		for (double y : steps(yMin, yMax, yGridStep)) g.drawLine(left, getyPixel(y), getRight(), getyPixel(y));
		
		g.setColor(U.himidgray);
		g.drawLine(left, bottom, getRight(), bottom);
		// Minor ticks reach 3 pixels and major ticks 6 pixels below the bottom edge. Major ticks
		// are drawn after minor ones, so they cover any that coincide.
		for (double x : steps(xMin, xMax, xMinorTick)) g.drawLine(getxPixel(x), bottom, getxPixel(x), bottom + 3);
		for (double x : steps(xMin, xMax, xMajorTick)) g.drawLine(getxPixel(x), bottom, getxPixel(x), bottom + 6);
		for (double y : steps(yMin, yMax, yMinorTick)) g.drawLine(left - 3, getyPixel(y), left, getyPixel(y));
		for (double y : steps(yMin, yMax, yMajorTick)) g.drawLine(left - 6, getyPixel(y), left, getyPixel(y));
		g.setColor(yAxisColor);
		if (yAxisShown) g.drawLine(left, top, left, bottom);
		
		g.setFont(labelFont);
		for (double x : steps(xMin, xMax, xLabelStep))
		{
			String s = label(x, hasxLogScale, xSameDecimals, xLabelDecimalDigits);
			// Each label is centered under its tick and set 15 pixels below the edge. Its width is
			// measured in labelFont, which is set just above.
			U.plotText(g, labelFont, s, getxPixel(x) - g.getFontMetrics().stringWidth(s)/2, bottom + 15, U.white);
		}
		// The y labels always share one decimal count; xSameDecimals applies to the x axis only.
		for (double y : steps(yMin, yMax, yLabelStep))
			U.rightText(g, labelFont, label(y, hasyLogScale, true, yLabelDecimalDigits), left - 8, getyPixel(y) + 4, U.white);
		
		// The x name goes past the right end of the axis. The y name is right-aligned 8 pixels
		// left of the graph, 12 pixels above its top.
		U.plotText(g, U.sys12bold, xString, getRight() + 6, bottom + 4, xAxisTextColor);
		U.rightText(g, U.sys12bold, yString, left - 8, top - 12, yAxisTextColor);
	}
}
