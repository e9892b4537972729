/*
 * Holds a slider's range, value and look. It maps values to pixels along the track and back, and
 * draws the track, ticks, labels, name, knob and value. Horizontal sliders run from min at the
 * left to max at the right; vertical ones from min at the bottom to max at the top. ToolPanel
 * calls setValueFromPix on press and drag, which clamps the value to the range. Ticks and labels
 * use Graph's steps and label, so a step left at 0 draws nothing, and a log slider holds log10
 * values but prints 10^value.
 */
import java.awt.Color;
import java.awt.Graphics;

// A slider, horizontal or vertical (min at the bottom). The panel sets its value from the
// mouse position.

public class Slider
{
	static final int HORIZONTAL = 0;
	static final int VERTICAL = 1;
	
	Graphics g;
	int orientation = HORIZONTAL;
	int left, top, width, height;
	double min = 0.0;
	double max = 1.0;
	double value = 0.0;
	String string = "";
	double minorTick, majorTick;
	double labelStep;
	int labelDecimalDigits;
	int sliderDecimalDigits;
	/**
	 * Pixel shifts of the printed value from its default spot.
	 */
	int hValueOffset, vValueOffset;
	Color color = U.white;
	// A value of 0 reads "0".
	boolean formatZero = false;
	boolean visible = true;
	// Labels and value read in units of π.
	boolean hasPI = false;
	// The value is a log10 and reads as 10^value.
	boolean hasLogScale = false;
	boolean showSliderValue = true;
	boolean showKnob = true;
	
	// The panel routes the mouse input to it.
	public Slider(ToolPanel panel)
	{
	}
	
	public void setOrientation(int orientation)
	{
		this.orientation = orientation;
	}
	
	public void setBounds(int left, int top, int width, int height)
	{
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}
	
	public void setMin(double min)
	{
		this.min = min;
	}
	
	public void setMax(double max)
	{
		this.max = max;
	}
	
	public void setValue(double value)
	{
		this.value = value;
	}
	
	public double getValue()
	{
		return value;
	}
	
	public void setString(String string)
	{
		this.string = string;
	}
	
	public void setTickStep(double minor, double major)
	{
		minorTick = minor;
		majorTick = major;
	}
	
	public void setLabelStep(double step)
	{
		labelStep = step;
	}
	
	public void setLabelDecimalDigits(int digits)
	{
		labelDecimalDigits = digits;
	}
	
	public void setSliderDecimalDigits(int digits)
	{
		sliderDecimalDigits = digits;
	}
	
	public void setHValueOffset(int offset)
	{
		hValueOffset = offset;
	}
	
	public void setVValueOffset(int offset)
	{
		vValueOffset = offset;
	}
	
	public void setColor(Color color)
	{
		this.color = color;
	}
	
	public void setFormatZero(boolean formatZero)
	{
		this.formatZero = formatZero;
	}
	
	// A hidden slider is not drawn and takes no input.
	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}
	
	public void setGraphics(Graphics g)
	{
		this.g = g;
	}
	
	boolean isInside(int x, int y)
	{
		return visible && x >= left && x <= left + width && y >= top && y <= top + height;
	}
	
	// Pixel along the slider of a value.
	int pos(double v)
	{
		// For min 0, max 2, top 50 and height 100, v = 0.5 is a quarter of the way up and maps to
		// 150 - 25 = 125.
		if (orientation == VERTICAL) return top + height - (int)Math.round((v - min)/(max - min)*height);
		return left + (int)Math.round((v - min)/(max - min)*width);
	}
	
	// Sets the value from the mouse position, kept within min and max.
	void setValueFromPix(int x, int y)
	{
		// f is the fraction along the track. It can fall outside 0 to 1 when the mouse is dragged
		// past an end.
		double f = orientation == VERTICAL ? (double)(top + height - y)/height : (double)(x - left)/width;
		// For a horizontal slider at left 10 with width 100, x = 130 gives f = 1.2, which is
		// clamped to max.
		value = min + Math.max(0.0, Math.min(1.0, f))*(max - min);
	}
	
	String format(double v, int digits)
	{
		if (formatZero && v == 0.0) return "0";
		String s = Graph.label(v, hasLogScale, true, digits);
		if (!hasPI) return s;
		// A label of exactly "1" prints as π alone, and others get π appended, so 0.50 reads
		// 0.50π.
		return s.equals("1") ? "\u03C0" : s + "\u03C0";
	}
	
	// The track with its ticks and labels, the name, the knob and the value.
	public void draw()
	{
		if (!visible) return;
		boolean vertical = orientation == VERTICAL;
		// c is the track's center line across its thickness.
		int c = vertical ? left + width/2 : top + height/2;
		g.setColor(color);
		if (vertical) g.drawLine(c, top, c, top + height);
		else g.drawLine(left, c, left + width, c);
		for (double t : Graph.steps(min, max, minorTick))
		{
			if (vertical) g.drawLine(c - 3, pos(t), c + 3, pos(t));
			else g.drawLine(pos(t), c - 3, pos(t), c + 3);
		}
		for (double t : Graph.steps(min, max, majorTick))
		{
			if (vertical) g.drawLine(c - 6, pos(t), c + 6, pos(t));
			else g.drawLine(pos(t), c - 6, pos(t), c + 6);
		}
		g.setFont(Graph.labelFont);
		for (double t : Graph.steps(min, max, labelStep))
		{
			String s = format(t, labelDecimalDigits);
			if (vertical) U.rightText(g, Graph.labelFont, s, c - 10, pos(t) + 4, color);
			else U.plotText(g, Graph.labelFont, s, pos(t) - g.getFontMetrics().stringWidth(s)/2, c + 18, color);
		}
		g.setFont(U.sys12bold);
		// A vertical slider's name is centered above the track; a horizontal slider's name is
		// right-aligned to its left.
		if (vertical) U.plotText(g, U.sys12bold, string, c - g.getFontMetrics().stringWidth(string)/2, top - 8, color);
		else U.rightText(g, U.sys12bold, string, left - 6, c + 4, color);
		
		int p = pos(value);
		if (showKnob)
		{
			g.setColor(U.yellow);
			if (vertical) g.fillRect(c - 6, p - 3, 13, 7);
			else g.fillRect(p - 3, c - 6, 7, 13);
		}
		if (showSliderValue)
		{
			String s = format(value, sliderDecimalDigits);
			if (vertical) U.plotText(g, U.sys12bold, s, c + 10 + hValueOffset, p + 4 + vValueOffset, color);
			else U.plotText(g, U.sys12bold, s, p - g.getFontMetrics().stringWidth(s)/2 + hValueOffset, c + 26 + vValueOffset, color);
		}
	}
}
