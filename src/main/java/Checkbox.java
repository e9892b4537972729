/*
 * Holds a checkbox's bounds, color, label and checked state. ToolPanel flips the state on a press
 * inside the bounds. draw paints a square outline, a filled inner square when checked, and bold
 * text to the right. setGraphics must come before draw, since draw uses the stored Graphics.
 */
import java.awt.Color;
import java.awt.Graphics;

// A box with its text beside it, checked or not. The panel toggles it on a press.

public class Checkbox
{
	Graphics g;
	int left, top, width, height;
	Color color = U.white;
	String text = "";
	boolean checked = false;
	
	// The panel routes the mouse input to it.
	public Checkbox(ToolPanel panel)
	{
	}
	
	public void setBounds(int left, int top, int width, int height)
	{
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}
	
	public void setColor(Color color)
	{
		this.color = color;
	}
	
	public void setText(String text)
	{
		this.text = text;
	}
	
	public void setChecked(boolean checked)
	{
		this.checked = checked;
	}
	
	public boolean isChecked()
	{
		return checked;
	}
	
	public int getLeft()
	{
		return left;
	}
	
	public int getTop()
	{
		return top;
	}
	
	boolean isInside(int x, int y)
	{
		// Edges are inclusive, so a box at left 0 with width 10 takes x from 0 through 10.
		return x >= left && x <= left + width && y >= top && y <= top + height;
	}
	
	public void setGraphics(Graphics g)
	{
		this.g = g;
	}
	
	public void draw()
	{
		g.setColor(color);
		g.drawRect(left, top, width, height);
		// The fill is inset 3 pixels, leaving a dark gap inside the outline.
		if (checked) g.fillRect(left + 3, top + 3, width - 5, height - 5);
		// The text baseline sits at the box bottom, 6 pixels past its right edge.
		U.plotText(g, U.sys12bold, text, left + width + 6, top + height, color);
	}
}
