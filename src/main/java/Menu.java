/*
 * Draws a closed menu as one 16-pixel header row showing the chosen string and an arrow. When
 * open, rows for all strings follow below it. Each press toggles between open and closed, and a
 * press on a list row while open chooses that row. isInside grows with the open list, so ToolPanel
 * routes presses on the list here. setStrings must come before draw and the color setters, since
 * it sizes the color arrays.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.util.Arrays;

// A menu that shows its chosen string; a press opens its list below it, and a press on the
// open list chooses the string under the mouse and closes it.

public class Menu
{
	static final int itemHeight = 16;
	static final int menuWidth = 170;
	
	Graphics g;
	int left, top;
	String[] strings = {};
	Color[] textColor = {};
	Color[] selectedTextColor = {};
	int chosen = 0;
	boolean shown = false;
	
	// The panel routes the mouse input to it.
	public Menu(ToolPanel panel)
	{
	}
	
	public void setLeft(int left)
	{
		this.left = left;
	}
	
	public void setTop(int top)
	{
		this.top = top;
	}
	
	public int getLeft()
	{
		return left;
	}
	
	public int getTop()
	{
		return top;
	}
	
	// Every string starts midgray, and white when chosen.
	public void setStrings(String[] strings)
	{
		this.strings = strings;
		textColor = new Color[strings.length];
		selectedTextColor = new Color[strings.length];
		Arrays.fill(textColor, U.midgray);
		Arrays.fill(selectedTextColor, U.white);
	}
	
	public void setChosenString(int i)
	{
		chosen = i;
	}
	
	// The chosen index.
	public int getChosenString()
	{
		return chosen;
	}
	
	public void setTextColor(int i, Color color)
	{
		textColor[i] = color;
	}
	
	public void setSelectedTextColor(int i, Color color)
	{
		selectedTextColor[i] = color;
	}
	
	public boolean isMenuShown()
	{
		return shown;
	}
	
	// On the menu, its open list included.
	public boolean isInside(int x, int y)
	{
		// The header counts as one row. Three strings open give 4 rows, 64 pixels high.
		int rows = shown ? strings.length + 1 : 1;
		return x >= left && x <= left + menuWidth && y >= top && y < top + rows*itemHeight;
	}
	
	// Opens the list or, when open, chooses the string under (x, y) and closes it.
	void press(int x, int y)
	{
		// Rows count from the header as 0. With top 100, y = 140 falls in row 2 and chooses string
		// 1. A press on the header while open only closes the list.
		if (shown && y >= top + itemHeight) chosen = (y - top)/itemHeight - 1;
		shown = !shown;
	}
	
	public void setGraphics(Graphics g)
	{
		this.g = g;
	}
	
	public void draw()
	{
		int rows = shown ? strings.length + 1 : 1;
		// The background covers the open list too, so the list hides whatever lies beneath it.
		U.boxArea(g, left, left + menuWidth, top + rows*itemHeight, top, U.black);
		g.setColor(U.himidgray);
		g.drawRect(left, top, menuWidth, itemHeight);
		g.fillPolygon(new int[]{left + menuWidth - 14, left + menuWidth - 4, left + menuWidth - 9}, new int[]{top + 6, top + 6, top + 11}, 3);
		// The header always uses the chosen string's selected color.
		U.plotText(g, U.sys12bold, strings[chosen], left + 5, top + 12, selectedTextColor[chosen]);
		if (!shown) return;
		g.setColor(U.himidgray);
		g.drawRect(left, top + itemHeight, menuWidth, strings.length*itemHeight);
		for (int i = 0; i < strings.length; i++)
			U.plotText(g, U.sys12bold, strings[i], left + 5, top + (i + 1)*itemHeight + 12, i == chosen ? selectedTextColor[i] : textColor[i]);
	}
}
