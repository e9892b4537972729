/*
 * Draws an interactive picture of where common time-stepping methods keep a solution from growing,
 * linking a complex step value z = λΔt to the method's growth factor g. The user sets g (theta
 * slider or the g plot), z (the z plot or the phi slider), or Δt and |λ| (the log-log plot or its
 * two sliders). The nested Tool panel then recomputes the other value through gFromZ or zFromG for
 * the method chosen in the menu, storing everything in shared fields. currentState and
 * previousState record which control acted last and what came before it. paint reads that pair to
 * decide which markers, rays, circles and stability curves to draw. For RK2 and RK4 the menu
 * handler must first fill the |g| = 1 contour arrays, which both paint and plotLambdaGraph index.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JApplet;

// -----Applet-----

public class EigenvalueStability extends JApplet
{
	// The methods, in the order of the menu
	private static final int FORWARD_EULER = 0;
	private static final int MIDPOINT = 1;
	private static final int BACKWARDS_EULER = 2;
	private static final int TRAPEZOIDAL = 3;
	private static final int RK2 = 4;
	private static final int RK4 = 5;
	
	/**
	 * Used as a "no finite value" placeholder for g or z, as a ray length far beyond the ±5 plot
	 * bounds, and with its sign as a flag for lineHt in plotLambdaGraph.
	 */
	private static final double LARGE_DOUBLE = 10000.0;
	
	/**
	 * State ids name the control that last set the point. They are stored in currentState and
	 * previousState, and paint branches on the pair.
	 */
	private static final int thetaSliderWasClicked = 0;
	private static final int gGraphWasClicked = 1;
	private static final int zGraphWasClicked = 2;
	private static final int phiSliderWasClicked = 3;
	private static final int lambdaGraphWasClicked = 4;
	
	/**
	 * Builds the Tool panel at the applet's size and installs it as the content pane, so all
	 * drawing and input go through Tool.
	 */
	public void init()
	{
		Tool tool = new Tool(this, 780, 527);
		tool.setPreferredSize(new Dimension(778, 527));
        setSize(780, 527);
        setBackground(new Color(0.0f, 0.2f, 0.4f));
		setContentPane(tool);
	}
	
	// -----Tool Class-----

	static class Tool extends ToolPanel
    {
    	/**
    	 * zGraph is the z plane, gGraph is the g plane drawn with the unit circle, and lambdaGraph
    	 * plots log10 Δt against log10 |λ|.
    	 */
    	Graph gGraph;
    	Graph zGraph;
    	Graph lambdaGraph;
    	Slider thetaSlider;
    	Slider phiSlider;
    	Slider deltatSlider;
    	Slider lambdaSlider;
		Menu functionMenu;
		Checkbox formulaCheckbox;
		
		/**
		 * Angle of g on the unit circle, equal to π times the theta slider value.
		 */
		double theta;
		/**
		 * Real and imaginary parts of g. They are written by the g controls or by gFromZ, and hold
		 * LARGE_DOUBLE when no finite g exists.
		 */
		double xg, yg;
		/**
		 * Angle of z in radians, kept in [0, 2π) by phiFromZ. paint copies phi/π back into the phi
		 * slider.
		 */
		double phi;
		/**
		 * The current z. For RK4, zFromG also fills the three extra quartic roots xz1..yz3, and
		 * paint shows them only when g was the input.
		 */
		double xz, yz;
		double xz1, yz1;
		double xz2, yz2;
		double xz3, yz3;
		/**
		 * Both values are 10 raised to a slider or plot value, and their product is the modulus of
		 * z.
		 */
		double deltat;
		double lambda;
		/**
		 * Holds one of the method ids. It selects the formulas in gFromZ and zFromG and the
		 * drawing branches in paint and plotLambdaGraph.
		 */
		int currentFunct;
		/**
		 * currentState changes only when a different control is used, so previousState keeps the
		 * last different one. For example, g plot then lambda plot gives current =
		 * lambdaGraphWasClicked and previous = gGraphWasClicked.
		 */
		int previousState;
		int currentState;
		/**
		 * Drag flags tell paint which plot's coordinate readout to show while a control is held
		 * down.
		 */
		boolean gGraphIsDragged;
		boolean zGraphIsDragged;
		boolean lambdaGraphIsDragged;
		/**
		 * phiSliderNotReleased is true during a phi drag. phiIsSet becomes true on release and is
		 * cleared whenever g is set again.
		 */
		boolean phiSliderNotReleased;
		boolean phiIsSet;
		/**
		 * Cleared by gFromZ when g has no finite value, so paint skips the ray from the origin to
		 * g.
		 */
		boolean plotGLine;
		
		/**
		 * Grid samples and the |g| = 1 contour points for RK2 and RK4. xData and yData are null
		 * until contourPlotRK2 or contourPlotRK4 runs.
		 */
		double[] xArr = null;
		double[] yArr = null;
		double[][] fArr = null;
		double[] xData = null;
		double[] yData = null;
		
		/**
		 * gString is the formula shown by the checkbox. xString and yString are the coordinate
		 * readouts drawn by paint.
		 */
		String gString;
		String xString;
		String yString;
		double posx;
		double posy;
	    /**
	     * Marker color: yellow at start and after a theta slider change, orange after any graph
	     * press or other slider press.
	     */
	    Color dotColor;

		/**
		 * Creates every control and adds it to controls, lays each one out relative to zGraph's
		 * edges, then derives the first z from g = 1.
		 */
		public Tool(EigenvalueStability applet, int width, int height)
		{
			super(width, height);    
			
			// g starts at 1 + 0i, so with Forward Euler z = g − 1 = 0.
			xg = 1.0;
			yg = 0.0;
			currentFunct = FORWARD_EULER;
			previousState = thetaSliderWasClicked;
			currentState = thetaSliderWasClicked;
			gGraphIsDragged = false;
			zGraphIsDragged = false;
			lambdaGraphIsDragged = false;
			phiSliderNotReleased = false;
			phiIsSet = false;
			plotGLine = true;
			
			gString = "g = 1 + z";
			xString = "";
			yString = "";
			posx = 0.0;
			posy = 0.0;
			dotColor = U.yellow;
			
			zGraph = new Graph(this);
			controls.add(zGraph);
			gGraph = new Graph(this);
			controls.add(gGraph);
			lambdaGraph = new Graph(this);
			controls.add(lambdaGraph);
			phiSlider = new Slider(this);
			phiSlider.setOrientation(Slider.VERTICAL);
			controls.add(phiSlider);
			thetaSlider = new Slider(this);
			thetaSlider.setOrientation(Slider.VERTICAL);
			controls.add(thetaSlider);			
			deltatSlider = new Slider(this);
			controls.add(deltatSlider);
			lambdaSlider = new Slider(this);
			lambdaSlider.setOrientation(Slider.VERTICAL);
			controls.add(lambdaSlider);
			functionMenu = new Menu(this);
			controls.add(functionMenu);	
			formulaCheckbox = new Checkbox(this);
			formulaCheckbox.setChecked(true);
			controls.add(formulaCheckbox);
			
			// Default bounds
			
			zGraph.setBounds(worklft+90, worktop+35, 300, 300);
			zGraph.setPlotBounds(-5, 5, -5, 5);
			zGraph.setxGridStep(100);
			zGraph.setxString("Re");
			zGraph.setxAxisTextColor(U.white);
			zGraph.setxTickStep(0.5, 1);
			zGraph.setxLabelStep(1);
			zGraph.setxGridStep(1);
			zGraph.setyGridStep(100);
			zGraph.setyString("Im");
			zGraph.setyAxisTextColor(U.white);
			zGraph.setyTickStep(0, 1);
			zGraph.setyLabelStep(1);
			zGraph.setyGridStep(1);			

			// The g plane covers [−1.5, 1.5], enough to contain the unit circle drawn in paint
			// plus a margin.
			gGraph.setBounds(zGraph.getRight() + 100, zGraph.getTop(), 150, 150);
			gGraph.setPlotBounds(-1.5, 1.5, -1.5, 1.5);
			gGraph.setxGridStep(100);
			gGraph.setxString("Re");
			gGraph.setxAxisTextColor(U.white);
			gGraph.setxTickStep(0.5, 1);
			gGraph.setxLabelStep(1);
			gGraph.setxLabelDecimalDigits(1);
			gGraph.setxLabelDel(0.5);
			gGraph.setxLongTickDel(0.5);
			gGraph.setyGridStep(100);
			gGraph.setyString("Im");
			gGraph.setyAxisTextColor(U.white);
			gGraph.setyTickStep(0.5, 1);
			gGraph.setyLabelStep(1);
			gGraph.setyLabelDecimalDigits(1);
			gGraph.setyLabelDel(0.5);
			gGraph.setyLongTickDel(0.5);
			
			// Plot coordinates here are base-10 exponents: x from −3 to 0 means Δt from 0.001 to
			// 1, and y from 0 to 3 means |λ| from 1 to 1000. The handlers convert with
			// Math.pow(10, …).
			lambdaGraph.setBounds(gGraph.getLeft(), gGraph.getBottom() + 3*zGraph.getHeight()/10, 150, 150);
			lambdaGraph.setPlotBounds(-3.0, 0.0, 0.0, 3.0);
			lambdaGraph.setxGridStep(100);
			lambdaGraph.setxString("\u0394t");
			lambdaGraph.setxAxisTextColor(U.white);
			lambdaGraph.setxTickStep(0.5, 1);
			lambdaGraph.setxLabelStep(1);
			lambdaGraph.hasxLogScale = true;
			lambdaGraph.xSameDecimals = false;
			lambdaGraph.setyGridStep(100);
			lambdaGraph.setyTickStep(0.5, 1);
			lambdaGraph.setyLabelStep(1);
			lambdaGraph.hasyLogScale = true;
			lambdaGraph.showyAxis(false);
			
			// The phi slider runs in units of π, from 0 to 2π. paint overwrites its value with
			// phi/π on every repaint, so it always shows the current angle.
			phiSlider.setBounds(zGraph.getLeft()-65, zGraph.getTop(), 26, zGraph.getHeight()/2);
			phiSlider.setMin(0.0);
			phiSlider.setMax(2.0);
			phiSlider.setValue(0.75);
			phiSlider.setString("\u03C6");
			phiSlider.setTickStep(0.25, 0.5);
			phiSlider.setLabelStep(1.0);
			phiSlider.setLabelDecimalDigits(0);
			phiSlider.setSliderDecimalDigits(2);
			phiSlider.setHValueOffset(-2);
			phiSlider.hasPI = true;
			phiSlider.setFormatZero(true);
			phiSlider.showSliderValue=false;
			phiSlider.showKnob=false;
			
			// The theta slider also runs in units of π. Value 0.5 gives g = i.
			thetaSlider.setBounds(gGraph.getRight() + 50, gGraph.getTop(), 26, gGraph.getHeight());
			thetaSlider.setString("\u03B8");
			thetaSlider.setMin(0.0);
			thetaSlider.setMax(2.0);
			thetaSlider.setValue(0.0);
			thetaSlider.setTickStep(0.25, 0.5);
			thetaSlider.setLabelStep(1.0);
			thetaSlider.setLabelDecimalDigits(0);
			thetaSlider.setSliderDecimalDigits(2);
			thetaSlider.setHValueOffset(-2);
			thetaSlider.hasPI = true;
			thetaSlider.setFormatZero(true);

			// The Δt slider holds log10 Δt. Its initial −2 means 0.01, but the deltat field is
			// only set once this slider or the lambda plot is used.
			deltatSlider.setBounds(lambdaGraph.getLeft(), lambdaGraph.getBottom() + 9, lambdaGraph.getWidth(), 26);
			deltatSlider.setMin(-3.0);
			deltatSlider.setMax(0.0);
			deltatSlider.setValue(-2.0);
			deltatSlider.setString("");
			deltatSlider.setTickStep(0.5, 1);
			deltatSlider.setLabelStep(0);
			deltatSlider.setVValueOffset(-8);
			deltatSlider.setHValueOffset(-3);
			deltatSlider.setColor(U.white);
			deltatSlider.hasLogScale = true;
			deltatSlider.setSliderDecimalDigits(3);
			
			// The |λ| slider holds log10 |λ| from 0 to 3, so its initial value 1 means |λ| = 10.
			lambdaSlider.setBounds(lambdaGraph.getRight() + 50, lambdaGraph.getTop(), 26, lambdaGraph.getHeight());
			lambdaSlider.setMin(0.0);
			lambdaSlider.setMax(3.0);
			lambdaSlider.setValue(1.0);
			lambdaSlider.setString("|\u03BB|");
			lambdaSlider.setTickStep(0.5, 1);
			lambdaSlider.setLabelStep(0);
			lambdaSlider.setVValueOffset(-8);
			lambdaSlider.setHValueOffset(-3);
			lambdaSlider.setColor(U.white);
			lambdaSlider.hasLogScale = true;
			lambdaSlider.setSliderDecimalDigits(1);
			
			// The order of these names must match the method id constants.
			String[] methodNames = {"Forward Euler (RK1)", "Midpoint", "Backwards Euler", "Trapezoidal", "RK2", "RK4"};
			functionMenu.setLeft(zGraph.getLeft());
			functionMenu.setTop(zGraph.getBottom() + 80);
			functionMenu.setStrings(methodNames);
			functionMenu.setChosenString(FORWARD_EULER);
			functionMenu.setSelectedTextColor(0, U.white);
			functionMenu.setTextColor(0, U.midgray);
			
			formulaCheckbox.setBounds(functionMenu.getLeft(), functionMenu.getTop() + 40, 12, 12);
			formulaCheckbox.setColor(U.white);
			formulaCheckbox.setText("Formula");
			formulaCheckbox.setChecked(false);
			
			// Gives z a value consistent with the starting g before the first paint.
			zFromG();
		}

		/**
		 * Dragging reuses the press logic, so every move recomputes the linked values.
		 */
		public void sliderMouseDragged(Slider slider) 
		{
			sliderMousePressed(slider);
		}
		
		/**
		 * Each branch sets the drag flags, moves to the new state if it differs from the current
		 * one, recomputes the linked pair, and fills the readout.
		 */
		public void sliderMousePressed(Slider slider)  
		{
			dotColor = U.orange;
			
			if(slider == thetaSlider)
			{
				gGraphIsDragged = true;
				zGraphIsDragged = false;
				lambdaGraphIsDragged = false;
				
				if(currentState != thetaSliderWasClicked)
				{
					previousState = currentState;
					currentState = thetaSliderWasClicked;
				}
					
				// Places g on the unit circle at angle theta. For example, slider 0.5 gives theta
				// = π/2 and g = 0 + 1i.
				theta = Math.PI*thetaSlider.getValue();
				dotColor = U.yellow;
				xg = Math.cos(theta);
				yg = Math.sin(theta);
				
				// Math.sin(Math.PI) is a tiny nonzero number, not 0. Forcing 0 makes g exactly −1,
				// which the exact-equality test in the trapezoidal branch of zFromG relies on.
				if(theta == Math.PI) yg = 0.0;
				
				zFromG();

				xString = Utilities.places2.format(xg);
				yString = Utilities.places2.format(yg);			
			
				phiIsSet = false;
			}
			else if(slider == phiSlider)
			{
				gGraphIsDragged = false;
				zGraphIsDragged = true;
				lambdaGraphIsDragged = false;
					
				if(currentState != phiSliderWasClicked)
				{
					previousState = currentState;
					currentState = phiSliderWasClicked;
				}
				
				phi = Math.PI*phiSlider.getValue();
				
				// After a lambda-plot change the modulus comes from deltat·lambda, otherwise
				// zFromPhi keeps the current |z|. Either way only the angle of z changes.
				if(previousState == lambdaGraphWasClicked)
				{
					double r = deltat * lambda;
					xz = getxFromPolar(r, phi);
					yz = getyFromPolar(r, phi);
				}				
				else zFromPhi();
				
				gFromZ();
				
				xString = Utilities.places2.format(xz);
				yString = Utilities.places2.format(yz);				
		
				phiSliderNotReleased = true;
			}
			else //deltatSlider or lambdaSlider
			{
				gGraphIsDragged = false;
				zGraphIsDragged = false;
				lambdaGraphIsDragged = true;
				
				if(currentState != lambdaGraphWasClicked)
				{
					previousState = currentState;
					currentState = lambdaGraphWasClicked;
				}
				
				// Slider values are exponents. Slider −1 gives Δt = 0.1, slider 2 gives |λ| = 100,
				// so r = 10.
				deltat = Math.pow(10.0, deltatSlider.getValue());
				lambda = Math.pow(10.0, lambdaSlider.getValue());
					
				double r = lambda * deltat;				
				
				// z uses the stored phi, so these sliders change only the modulus of z, never its
				// angle.
				xz = getxFromPolar(r, phi);
				yz = getyFromPolar(r, phi);
				
				gFromZ();
				
				xString = Utilities.places3.format(deltat);
				yString = Utilities.places1.format(lambda);				
			}
			repaint();
		}

		/**
		 * Release clears the drag flag for that control. Releasing the phi slider also marks phi
		 * as set, which paint checks before drawing the z circle.
		 */
		public void sliderMouseReleased(Slider slider)  
		{
			if(slider == thetaSlider)
			{
				gGraphIsDragged = false;
			}
			else if(slider == phiSlider)
			{
				zGraphIsDragged = false;
				phiSliderNotReleased = false;
				phiIsSet = true;
			}
			else
			{
				lambdaGraphIsDragged = false;
			}
			repaint();
		}	

		/**
		 * Updates the readout from the pixel position, converting exponents to real Δt and |λ| on
		 * the lambda plot. It then forwards plot coordinates, still exponents for the lambda plot,
		 * to graphMousePressed.
		 */
		public void graphMouseDragged(Graph graph, int xPix, int yPix)
		{
			if(graph != lambdaGraph)
			{
				posx = graph.getxFromPix(xPix);
				posy = graph.getyFromPix(yPix);
			
				xString = Utilities.places2.format(posx);
				yString = Utilities.places2.format(posy);
			}				
			else
			{	
				posx = Math.pow(10.0, graph.getxFromPix(xPix));
				posy = Math.pow(10.0, graph.getyFromPix(yPix));
								
				xString = Utilities.places3.format(posx);
				yString = Utilities.places1.format(posy);				
			}
			graphMousePressed(graph, graph.getxFromPix(xPix), graph.getyFromPix(yPix));
		}
		
		/**
		 * Updates only the readout and changes no state. It does nothing while a menu is open.
		 */
		public void graphMouseMoved(Graph graph, int xPix, int yPix)
		{
			if(!areMenusOpen())
			{			
				if(graph != lambdaGraph)
				{	
					posx = graph.getxFromPix(xPix);
					posy = graph.getyFromPix(yPix);
				
					xString = Utilities.places2.format(posx);
					yString = Utilities.places2.format(posy);
				}				
				else
				{
					posx = Math.pow(10.0, graph.getxFromPix(xPix));
					posy = Math.pow(10.0, graph.getyFromPix(yPix));
									
					xString = Utilities.places3.format(posx);
					yString = Utilities.places1.format(posy);				
				}
				repaint();
			}
		}
		
  		/**
  		 * x and y are plot coordinates. On the lambda plot they are log10 Δt and log10 |λ|.
  		 */
  		public void graphMousePressed(Graph graph, double x, double y)
		{
			dotColor = U.orange;
			
			if(graph == gGraph)
			{
				gGraphIsDragged = true;
				zGraphIsDragged = false;
				lambdaGraphIsDragged = false;
				
				if(currentState != gGraphWasClicked)
				{
					previousState = currentState;
					currentState = gGraphWasClicked;
				}
				
				// g may be placed anywhere, not only on the unit circle. The theta slider is not
				// updated here.
				xg = x;
				yg = y;
				zFromG();
				
				phiIsSet = false;
			}			
			else if(graph == zGraph)
			{
				gGraphIsDragged = false;
				zGraphIsDragged = true;
				lambdaGraphIsDragged = false;

				if(currentState != zGraphWasClicked)
				{
					previousState = currentState;
					currentState = zGraphWasClicked;
				}
				// Setting z directly also fixes phi from z's angle, so later phi or Δt/|λ| changes
				// start from this direction.
				xz = x;
				yz = y;
				gFromZ();
				phiFromZ();
			}
			else if(graph == lambdaGraph)
			{
				gGraphIsDragged = false;
				zGraphIsDragged = false;
				lambdaGraphIsDragged = true;
				
				if(currentState != lambdaGraphWasClicked)
				{
					previousState = currentState;
					currentState = lambdaGraphWasClicked;
				}
				
				// The sliders are given the same exponents so a later slider press starts from
				// this point. For example, x = −1 and y = 2 give Δt = 0.1, |λ| = 100, and |z| =
				// 10.
				deltat = Math.pow(10.0, x);
				lambda = Math.pow(10.0, y);
				deltatSlider.setValue(x);
				lambdaSlider.setValue(y);
					
				double r = lambda * deltat;				
				
				xz = getxFromPolar(r, phi);
				yz = getyFromPolar(r, phi);
				
				gFromZ();
			}					
			repaint();
		} 

		/**
		 * Only clears the drag flag for the released plot. The values stay as set by the last
		 * press or drag.
		 */
		public void graphMouseReleased(Graph graph, double x, double y)
		{
			if(graph == zGraph) zGraphIsDragged = false;				
			else if(graph == gGraph) gGraphIsDragged = false;
			else if(graph == lambdaGraph) lambdaGraphIsDragged = false;
			repaint();
		}

		/**
		 * Clears the readouts when the mouse is over no control, without a repaint.
		 */
		public void toolMouseMoved() 
		{
			xString = "";
			yString = "";
		}

		public void toolMouseDragged()
		{
			xString = "";
			yString = "";
			repaint();
		}

		/**
		 * A click outside the function menu closes any open menu.
		 */
		public void toolMousePressed(int x, int y)
		{
			if (!functionMenu.isInside(x, y))
			{
				closeAllMenus();
				repaint();
			}
		}	
		
		/**
		 * Acts only once the menu list is closed, that is, after a choice. It sets the formula
		 * text, computes the RK contours, and resets g to 1 with theta state.
		 */
		public void menuMousePressed(Menu menu)
		{
			if (!menu.isMenuShown()) {
				currentFunct = functionMenu.getChosenString();
				switch(currentFunct)
				{
					case FORWARD_EULER:
						gString = "g = 1 + z";
						break;
					case MIDPOINT:
						gString = "g = z \u00B1 sqrt(1+z^[2])";
						break;
					case BACKWARDS_EULER:
						gString = "g = 1 / (1-z)";
						break;
					case TRAPEZOIDAL:
						gString = "g = (1 + z/2) / (1 - z/2)";
						break;
					case RK2:
						gString = "g = 1 + z + z^[2]/2";
						// This is the only place xData and yData are filled for RK2. The RK
						// branches of paint and plotLambdaGraph index them, so they depend on this
						// call.
						contourPlotRK2();
						break;
					case RK4:
						gString = "g = 1 + z + z^[2]/2 + z^[3]/6 + z^[4]/24";
						contourPlotRK4();
						break;
					default:
						break;
				}	
				
				// Resets g to 1 and z to the matching value, returning the view to theta state
				// with the slider at 0.
				xg = 1.0;
				yg = 0.0;
				zFromG();
				previousState = thetaSliderWasClicked;
				currentState = thetaSliderWasClicked;
				theta = 0.0;
				thetaSlider.setValue(theta);
				phiIsSet = false;
				repaint();
			}			
		}
		
		public void checkboxMousePressed(Checkbox checkbox)
		{
			repaint();
		}
		
		/**
		 * Draws a circle of radius |z| in the z plane as 360 chords of deltaTheta each, together
		 * spanning 2π. It marks every z with the current |λ|Δt.
		 */
		public void plotzCurve(Graphics g)
		{
			double deltaTheta = 0.01745329251994329444; //radians
			double xLeftPlot = 0.0;
			double yLeftPlot = 0.0;
			double xRightPlot = 0.0;
			double yRightPlot = 0.0;
			double r = Math.sqrt(xz*xz + yz*yz);
			double theta = 0.0;
			int count = 0;
			while (count < 360)
			{
				xLeftPlot = r*Math.cos(theta);
				yLeftPlot = r*Math.sin(theta);
				xRightPlot = r*Math.cos(theta+deltaTheta);
				yRightPlot = r*Math.sin(theta+deltaTheta);			
				U.drawClippedLine(g, zGraph, xLeftPlot, yLeftPlot, xRightPlot, yRightPlot, U.orange);
				count++;
				theta += deltaTheta;
			}
		}
		
		/**
		 * Finds lineHt, the |z| where the ray at angle phi meets the stability boundary. Since
		 * |λ|Δt = lineHt, it then draws |λ| = lineHt/Δt on the log-log plot, a line of slope −1. A
		 * negative lineHt gives a curve below the plotted range.
		 */
		public void plotLambdaGraph(Graphics g)
		{	
			double lineHt = 1.0;
			double lineHt2 = 1.0;
			boolean threeLines = false;
			
			if(currentFunct == FORWARD_EULER)
			{
				// Solving |1 + r·e^{iφ}| = 1 gives r = −2cosφ (the denominator is 1). For φ = π, r
				// = 2. In the right half plane r is negative.
				lineHt= -2*Math.cos(phi)/(Math.cos(phi)*Math.cos(phi) + Math.sin(phi)*Math.sin(phi));
			}
			else if(currentFunct == MIDPOINT)
			{
				// The midpoint boundary only exists along the imaginary axis, so only sin φ = ±1
				// yields a positive height, taken from the current |z|.
				if(Math.sin(phi)== -1 || Math.sin(phi)== 1)
				{
					lineHt = Math.sqrt(xz*xz + yz*yz);
					if(lineHt > 1.0) lineHt = -1000.0;
				}
				else lineHt = -LARGE_DOUBLE;
			}
			else if(currentFunct == BACKWARDS_EULER)
			{
				// For |1/(1−z)| = 1 the ray meets |1 − z| = 1 at r = 2cosφ. Here the stable side
				// is above the curve, so it is filled upward in the drawing loop.
				lineHt= 2*Math.cos(phi)/(Math.cos(phi)*Math.cos(phi) + Math.sin(phi)*Math.sin(phi));
			}
			else if(currentFunct == TRAPEZOIDAL)
			{
				// Chosen by the sign of Re z rather than by phi. A huge positive height puts the
				// whole column below the curve.
				if(xz <= 0.0) lineHt = LARGE_DOUBLE;
				else lineHt = -LARGE_DOUBLE;
			}
			else if(currentFunct == RK2)
			{
				//Finds the contour point whose angle is closest to phi.
				//Uses the angle, not the dist between points.
				
				double angle2 = 2.0*Math.PI; 
				int gIndx = 0;
				double diff = Double.MAX_VALUE;
				for (int i = 0; i < xData.length; i++)
				{
					double angle = Math.atan2(yData[i], xData[i]);
					// Maps atan2's (−π, π] result into [0, 2π), so it compares with phi on the
					// same range.
					if (angle < 0.0) 
					{
						angle = angle2 + angle;
					}				
					double diffT = Math.abs(phi - angle);
					if (diffT < diff) 
					{
						diff = diffT;
						gIndx = i;
					}
				}
				
				//only the left half plane is relevant
				if (Math.PI/2.0 <= phi && phi < 3.0*Math.PI/2.0) lineHt = Math.sqrt(xData[gIndx]*xData[gIndx] + yData[gIndx]*yData[gIndx]);
				else lineHt = -LARGE_DOUBLE;
			}
			else //currentFunct == RK4
			{
				// Samples r from 0 to 5 in steps of 0.005 (1000 points), evaluating the same
				// polynomial as rk4re and rk4im. A point counts as boundary when ||g| − 1| < 0.05.
				double dr = 0.005;
				double r = 0.0;
				double x, y;
				double xx, yy;
				double re, im;
				int swtch = 0;
				double rtmp = 0.0;
				//we sweep r along the ray at angle phi and look for points where |g| is close to 1.
				
				//from phi = 1.46 to phi = 4.82 the ray crosses the D-curve; between PI/2 and 3PI/2
				//only the largest r is kept
				if (Math.PI/2.0 <= phi && phi <= 3.0*Math.PI/2.0)
				{
					// lineHt starts at 1.0 and only grows, so this branch reports the largest
					// boundary radius found, and at least 1.0.
					while (r < 5.0)
					{
						x = r*Math.cos(phi);
						y = r*Math.sin(phi);
						r += dr;
						xx = x*x;
						yy = y*y;
										
						//g values
						re = 1 + x + (xx - yy)/2.0 + x*(xx - 3.0*yy)/6.0 + (xx*xx - 6.0*xx*yy + yy*yy)/24.0;  
						im = y + x*y + y*(3.0*xx - yy)/6.0 + x*y*(xx - yy)/6.0;
						
						if (Math.abs(Math.sqrt(re*re + im*im)-1.0) < 0.05)
						{
							rtmp = Math.sqrt(x*x + y*y);
							if (rtmp > lineHt) lineHt = rtmp;
						}
					}
				}
				else if (1.46 <= phi && phi <= 4.82) //has a D-curve - both sides
				{
					// lineHt takes boundary hits until the first one above 1.0, then freezes.
					// lineHt2 keeps the last hit, so the two radii bound a band between the
					// curve's two sides.
					while (r < 5.0)
					{
						x = r*Math.cos(phi);
						y = r*Math.sin(phi);
						r += dr;
						xx = x*x;
						yy = y*y;
						
						//g values
						re = 1 + x + (xx - yy)/2.0 + x*(xx - 3.0*yy)/6.0 + (xx*xx - 6.0*xx*yy + yy*yy)/24.0;  
						im = y + x*y + y*(3.0*xx - yy)/6.0 + x*y*(xx - yy)/6.0;
						
						if (Math.abs(Math.sqrt(re*re + im*im)-1.0) < 0.05)
						{
							if (swtch == 0)
							{
								lineHt = Math.sqrt(x*x + y*y);
								if (lineHt > 1.0) swtch++;
							}
							lineHt2 = Math.sqrt(x*x + y*y);
						}
					}
					if (Math.abs(phi-1.466)<0.005 || Math.abs(phi-4.817)<0.005) 
					{
						//too close to beginning of D-curve - use the first side for both
						lineHt2 = lineHt;
					}
					threeLines = true;
				}
				else lineHt = -LARGE_DOUBLE;
			}
			
			// Starts the curve at the plot's left pixel, turning its exponent into Δt and dividing
			// the height by it to get |λ|.
			int left = lambdaGraph.getLeft(); 
			
			double xDrawLeft = Math.pow(10, lambdaGraph.getxFromPix(left));
			double yDraw = lineHt;
			double yDraw2 = lineHt2;
			if (xDrawLeft != 0.0)
			{
				yDraw /= xDrawLeft;
				yDraw2 /= xDrawLeft;
			}
			else
			{
				yDraw = 100;
				yDraw2 = 100;
			}
			
			//must calculate first point at the left end of the plot,
			//then can draw lines from left to right
			left = left + 1;
	
			// Heights below 1 (under the axis at log10 = 0) become 0.5. This keeps negative flag
			// values out of the logarithm while still leaving them off the plot.
			if (yDraw < 1.0) yDraw = 0.5;
			if (yDraw2 < 1.0) yDraw2= 0.5;
			
			// Advances one pixel column at a time, joining the previous point to this one. For
			// example, lineHt = 2 at Δt = 0.01 gives |λ| = 200, which is y = log10 200 ≈ 2.3.
			for (int iX = left; iX <= lambdaGraph.getRight(); iX++)
			{
				double xDraw = Math.pow(10, lambdaGraph.getxFromPix(iX));
				double yDrawt = lineHt / xDraw;
				if (yDrawt < 1.0) yDrawt = 0.5;
				
				if((currentFunct == FORWARD_EULER) || (currentFunct == TRAPEZOIDAL))
				{
					// The pale vertical stroke from the axis up to the curve fills the stable
					// region below it column by column. The cyan segment draws the boundary.
					U.drawClippedLine(g, lambdaGraph, U.log10(xDrawLeft), 0.0, U.log10(xDrawLeft), U.log10(yDraw), U.paleBlue);
					U.drawClippedLine(g, lambdaGraph, U.log10(xDrawLeft), U.log10(yDraw), U.log10(xDraw), U.log10(yDrawt), U.cyan);
					xDrawLeft = xDraw;
					yDraw = yDrawt;
				}
				
				else if(currentFunct == MIDPOINT) 
				{
					U.drawClippedLine(g, lambdaGraph, U.log10(xDrawLeft), U.log10(yDraw), U.log10(xDraw), U.log10(yDrawt), U.cyan);
					xDrawLeft = xDraw;
					yDraw = yDrawt;
				}
					
				else if(currentFunct == BACKWARDS_EULER)
				{	
					// Fills from the curve up to the top at y = 3, because the stable side lies
					// above the curve here.
					U.drawClippedLine(g, lambdaGraph, U.log10(xDrawLeft), U.log10(yDraw), U.log10(xDrawLeft), 3.0 , U.paleBlue);
					U.drawClippedLine(g, lambdaGraph, U.log10(xDrawLeft), U.log10(yDraw), U.log10(xDraw), U.log10(yDrawt), U.cyan);
					xDrawLeft = xDraw;
					yDraw = yDrawt;
				}				
				
				else if(currentFunct == RK2)
				{	
					U.drawClippedLine(g, lambdaGraph, U.log10(xDrawLeft), 0.0, U.log10(xDrawLeft), U.log10(yDraw) , U.paleBlue);
					U.drawClippedLine(g, lambdaGraph, U.log10(xDrawLeft), U.log10(yDraw), U.log10(xDraw), U.log10(yDrawt), U.cyan);
					xDrawLeft = xDraw;
					yDraw = yDrawt;
				}
				
				else if(currentFunct == RK4)
				{	
					double yDraw2t = lineHt2 / xDraw;
					if (yDraw2t < 1.0) yDraw2t = 0.5;
					//with both sides of the D-curve, fill between them and draw two boundary lines
					if (threeLines == true)
					{
						// With two radii, fills between the two curves and draws both as
						// boundaries.
						U.drawClippedLine(g, lambdaGraph, U.log10(xDrawLeft), U.log10(yDraw), U.log10(xDrawLeft), U.log10(yDraw2), U.paleBlue); 
						U.drawClippedLine(g, lambdaGraph, U.log10(xDrawLeft), U.log10(yDraw), U.log10(xDraw), U.log10(yDrawt), U.cyan);
						U.drawClippedLine(g, lambdaGraph, U.log10(xDrawLeft), U.log10(yDraw2), U.log10(xDraw), U.log10(yDraw2t), U.cyan);
						xDrawLeft = xDraw;
						yDraw = yDrawt;
						yDraw2 = yDraw2t;
					}
					else
					{
						U.drawClippedLine(g, lambdaGraph, U.log10(xDrawLeft), 0.0, U.log10(xDrawLeft), U.log10(yDraw), U.paleBlue); 
						U.drawClippedLine(g, lambdaGraph, U.log10(xDrawLeft), U.log10(yDraw), U.log10(xDraw), U.log10(yDrawt), U.cyan);
						xDrawLeft = xDraw;
						yDraw = yDrawt;
						yDraw2 = yDraw2t;
					}
					
				}
			}
			//draw axis
			U.drawClippedLine(g, lambdaGraph, -3.0, 0, 0, 0, U.himidgray); //xaxis
			U.drawClippedLine(g, lambdaGraph, -3.0, 0, -3.0, 3.0, U.himidgray); //left yaxis
			U.drawClippedLine(g, lambdaGraph, -3.0, 3.0, 0, 3.0, U.himidgray); //top axis of lambdaGraph
			U.drawClippedLine(g, lambdaGraph, 0, 0, 0, 3.0, U.himidgray); //right yaxis
		}
	
		/**
		 * Draws |λ| = |z|/Δt in orange: every (Δt, |λ|) pair giving the current modulus of z. It
		 * uses the same column-by-column clamping as plotLambdaGraph.
		 */
		public void plotOrangeLambdaGraph(Graphics g)
		{
			double lineHt = Math.sqrt(xz*xz + yz*yz);
			
			int left = lambdaGraph.getLeft(); 
			
			double xDrawLeft = Math.pow(10, lambdaGraph.getxFromPix(left));
			double yDraw = lineHt;
			if (xDrawLeft != 0.0)
			{
				yDraw /= xDrawLeft;
			}
			else
			{
				yDraw = 100;
			}
			
			left = left + 1;
	
			if (yDraw < 1.0) yDraw = 0.5; 
			
			for (int iX = left; iX <= lambdaGraph.getRight(); iX++)
			{
				double xDraw = Math.pow(10, lambdaGraph.getxFromPix(iX));
				double yDrawt = lineHt / xDraw;
					if (yDrawt < 1.0) yDrawt = 0.5;
				U.drawClippedLine(g, lambdaGraph, U.log10(xDrawLeft), U.log10(yDraw), U.log10(xDraw), U.log10(yDrawt), U.orange);
				xDrawLeft = xDraw;
				yDraw = yDrawt;
			}
			
			// Drawn only when g was set directly. By Vieta, the two roots of the RK2 quadratic sum
			// to −2, so the second z gives its own orange curve.
			if ((currentFunct == RK2) && (currentState == gGraphWasClicked))
			{
				//g = 1 + z + z*z/2, so z^2 + 2z + 2(1 - g) = 0 has the second root -2 - z
				double rx = -2.0 - xz;
				double iy = -yz;
				
				double lineHt2 = Math.sqrt(rx*rx + iy*iy);
				
				left = lambdaGraph.getLeft(); 
				double xDrawLeft2 = Math.pow(10, lambdaGraph.getxFromPix(left));
				double yDraw2 = lineHt2;
				if (xDrawLeft2 != 0.0)
				{
					yDraw2 /= xDrawLeft2;
				}
				else
				{	
					yDraw2 = 100;
				}

				left = left + 1;
		
				if (yDraw2 < 1.0) yDraw2= 0.5; 
				
				for (int iX = left; iX <= lambdaGraph.getRight(); iX++)
				{
					double xDraw2 = Math.pow(10, lambdaGraph.getxFromPix(iX));
					double yDraw2t = lineHt2 / xDraw2;
					if (yDraw2t < 1.0) yDraw2t = 0.5;
					U.drawClippedLine(g, lambdaGraph, U.log10(xDrawLeft2), U.log10(yDraw2), U.log10(xDraw2), U.log10(yDraw2t), U.orange);
					xDrawLeft2 = xDraw2;
					yDraw2 = yDraw2t;
				}	
			}
		}	

		/**
		 * Real and imaginary parts of 1 + z + z²/2 for z = xn + i·yn.
		 */
		double rk2re(double xn, double yn)
		{
			return 1 + xn + (xn*xn - yn*yn)/2.0;  
		}
		double rk2im(double xn, double yn)
		{
			return (1 + xn)*yn;  
		}
	
		/**
		 * Real and imaginary parts of 1 + z + z²/2 + z³/6 + z⁴/24, expanded into x and y powers.
		 */
		double rk4re(double xn, double yn)
		{
			double xx = xn*xn;
			double yy = yn*yn;
			return 1 + xn + (xx - yy)/2.0 + xn*(xx - 3.0*yy)/6.0 + (xx*xx - 6.0*xx*yy + yy*yy)/24.0;  
		}
		double rk4im(double xn, double yn)
		{
			double xx = xn*xn;
			double yy = yn*yn;
			return yn + xn*yn + yn*(3.0*xx - yy)/6.0 + xn*yn*(xx - yy)/6.0;  
		}
		
		/**
		 * Samples |g| on a 101×101 grid over the z plot's bounds (dx = 10/100 = 0.1) and asks for
		 * the level-1 contour. Only the first returned path is kept. If generation is interrupted,
		 * the arrays stay null from the reset.
		 */
		public void contourPlotRK2()
		{
			xArr = null;
			yArr = null;
			fArr = null;
			xData = null;
			yData = null;	
			
			int m = 100;			
			double xMinTmp = zGraph.getxMin();
			double xMaxTmp = zGraph.getxMax();
			double yMinTmp = zGraph.getyMin();
			double yMaxTmp = zGraph.getyMax();
			xArr = new double[m+1];
			yArr = new double[m+1];
			fArr = new double[m+1][m+1];
			double dx = (xMaxTmp - xMinTmp)/m;
			double dy = (yMaxTmp - yMinTmp)/m;
						
			double u, v;
			double x = xMinTmp;
			double y = yMinTmp;
			
			for (int k = 0; k <= m; k++)
			{
				xArr[k] = x;
				x += dx;
			}
			for (int l = 0; l <= m; l++)
			{
				yArr[l] = y;
				y += dy;
			}
			
			double xn = xMinTmp;
			for (int a = 0; a <= m; a++, xn += dx){
				double yn = yMinTmp;
				for (int b = 0; b <= m; b++, yn += dy){
					u = rk2re(xn, yn);
					v = rk2im(xn, yn);
					// The grid is indexed [row = y][column = x], matching yArr and xArr.
					fArr[b][a] = Math.sqrt(u*u + v*v);
				}
			}
			
			try
			{
				MkContourPath[] conPath = new MkContourGenerator(xArr,yArr,fArr,new MkContourAttrib[]{new MkContourAttrib(1)}).getContours();
				xData = conPath[0].getAllX();
				yData = conPath[0].getAllY();
			}
			catch(InterruptedException exception){}	
		}
	
		/**
		 * Same grid and contour extraction as contourPlotRK2, using the RK4 growth polynomial.
		 */
		public void contourPlotRK4()
		{
			xArr = null;
			yArr = null;
			fArr = null;
			xData = null;
			yData = null;		
			
			int m = 100;			
			double xMinTmp = zGraph.getxMin();
			double xMaxTmp = zGraph.getxMax();
			double yMinTmp = zGraph.getyMin();
			double yMaxTmp = zGraph.getyMax();
			xArr = new double[m+1];
			yArr = new double[m+1];
			fArr = new double[m+1][m+1];
			double dx = (xMaxTmp - xMinTmp)/m;
			double dy = (yMaxTmp - yMinTmp)/m;
						
			double u, v;
			double x = xMinTmp;
			double y = yMinTmp;
			
			for (int k = 0; k <= m; k++)
			{
				xArr[k] = x;
				x += dx;
			}
			for (int l = 0; l <= m; l++)
			{
				yArr[l] = y;
				y += dy;
			}
			
			double xn = xMinTmp;
			for (int a = 0; a <= m; a++, xn += dx){
				double yn = yMinTmp;
				for (int b = 0; b <= m; b++, yn += dy){
					u = rk4re(xn, yn);
					v = rk4im(xn, yn);
					fArr[b][a] = Math.sqrt(u*u + v*v);
				}
			}
			
			try
			{
				MkContourPath[] conPath = new MkContourGenerator(xArr,yArr,fArr,new MkContourAttrib[]{new MkContourAttrib(1)}).getContours();
				xData = conPath[0].getAllX();
				yData = conPath[0].getAllY();
			}
			catch(InterruptedException exception){}	
		}
		
		/**
		 * Computes g from z for the current method and sets plotGLine. Where g has no finite
		 * value, g is set to LARGE_DOUBLE and the ray is hidden.
		 */
		void gFromZ()
		{
			plotGLine = true;
			if(currentFunct == FORWARD_EULER)
			{
				xg = xz + 1;
				yg = yz;
			}
			else if(currentFunct == MIDPOINT)
			{
				// g² − 2zg − 1 = 0 gives g = z ± √(z² + 1). rr and ii are the parts of z² + 1, and
				// c + id is its principal square root. For z = 0 this gives g = −1, and paint
				// draws the other root 2z − g = 1.
				double rr = xz*xz - yz*yz + 1; 
				double ii = 2*xz*yz; 
				double modulus = Math.sqrt(rr*rr + ii*ii);
				double first = modulus + rr;
				double second = modulus - rr;
				if (first >= 0 && second >= 0)
				{
					double c = Math.sqrt((modulus + rr)/2.0);
					double d = sign(ii)*Math.sqrt((modulus - rr)/2.0);
					xg = xz - c;
					yg = yz - d;
				}
				else
				{
					xg = LARGE_DOUBLE;
					yg = LARGE_DOUBLE;
					plotGLine = false;
				}
			}
			else if(currentFunct == BACKWARDS_EULER)
			{
				// g = 1/(1 − z) is computed as the conjugate of (1 − z) divided by |1 − z|². The
				// pole is at z = 1.
				if (xz == 1.0 && yz == 0.0)
				{
					xg = LARGE_DOUBLE;
					yg = LARGE_DOUBLE;
					plotGLine = false;
				}
				else
				{
					xg = (1 - xz)/((1 - xz)*(1 - xz) + yz*yz);
					yg = yz/((1 - xz)*(1 - xz) + yz*yz);	
				}
			}		
			else if(currentFunct == TRAPEZOIDAL)
			{
				// g = (2 + z)/(2 − z) has real part (4 − |z|²)/|2 − z|² and imaginary part 4y/|2 −
				// z|². The pole is at z = 2.
				if (xz == 2.0 && yz == 0.0)
				{
					xg = LARGE_DOUBLE;
					yg = LARGE_DOUBLE;
					plotGLine = false;
				}
				else
				{
					xg = (4 - xz*xz - yz*yz)/((2 - xz)*(2 - xz) + yz*yz);
					yg = 4*yz/((2 - xz)*(2 - xz) + yz*yz);	
				}
			}
			else if(currentFunct == RK2)
			{
				xg = 1 + xz + (xz*xz - yz*yz)/2.0;  
				yg = yz*(1 + xz);
			}
			else if(currentFunct == RK4)
			{ 
				double xx = xz*xz;
				double yy = yz*yz;
				xg = 1 + xz + (xx - yy)/2.0 + xz*(xx - 3.0*yy)/6.0 + (xx*xx - 6.0*xx*yy + yy*yy)/24.0;  
				yg = yz + xz*yz + yz*(3.0*xx - yy)/6.0 + xz*yz*(xx - yy)/6.0;
			}
		}
		
		/**
		 * Inverts the method's formula to get z from g. Where the formula has a pole, z becomes
		 * LARGE_DOUBLE.
		 */
		void zFromG()
		{
			if(currentFunct == FORWARD_EULER)
			{
				xz = xg - 1;
				yz = yg;
			}
			else if(currentFunct == MIDPOINT)
			{
				//z = (g^2 - 1)/(2g)
				if (xg == 0.0 && yg == 0.0) 
				{
					xz = LARGE_DOUBLE;
					yz = LARGE_DOUBLE;
				}
				else
				{
					// z = (g − 1/g)/2 gives x(|g|² − 1)/(2|g|²) and y(|g|² + 1)/(2|g|²). For g =
					// −1 this gives z = 0.
					double denom = 2.0*(xg*xg + yg*yg);
					xz = xg*(xg*xg + yg*yg - 1)/denom;
					yz = yg*(xg*xg + yg*yg + 1)/denom;
				}
			}
			else if(currentFunct == BACKWARDS_EULER)
			{
				if (xg == 0.0 && yg == 0.0)
				{
					xz = LARGE_DOUBLE;
					yz = LARGE_DOUBLE;
				}
				else
				{
					// z = 1 − 1/g gives (|g|² − x)/|g|² and y/|g|². For g = 1, z = 0.
					double denom = xg*xg + yg*yg;
					xz = (xg*xg + yg*yg - xg)/denom;
					yz = yg/denom;
				}
			}
			else if(currentFunct == TRAPEZOIDAL)
			{
				if (xg == -1.0 && yg == 0.0)
				{
					xz = LARGE_DOUBLE;
					yz = LARGE_DOUBLE;
				}
				else
				{
					// z = 2(g − 1)/(g + 1). For g = 1, z = 0. The pole at g = −1 is caught above.
					double denom = (xg + 1)*(xg + 1) + yg*yg;
					xz = 2.0*(xg*xg + yg*yg - 1)/denom;
					yz = 4.0*yg/denom;
				}
			}
			else if(currentFunct == RK2)
			{
				// 1 + z + z²/2 = g rearranges to (z + 1)² = 2g − 1, so z = −1 + √(2g − 1) using
				// the principal root c + id. For g = 1: a = 1, c = 1, so z = 0. paint shows the
				// other root −2 − z.
				double a = 2*xg - 1;
				double b = 2*yg;
				double modulus = Math.sqrt(a*a + b*b);
				double first = modulus + a;
				double second = modulus + a;
				if (first >= 0 && second >= 0)
				{
					double c = Math.sqrt((modulus + a)/2.0);
					double d = sign(b)*Math.sqrt((modulus - a)/2.0);
					xz = -1 + c;
					yz = d;
				}
				else
				{
					xz = LARGE_DOUBLE;
					yz = LARGE_DOUBLE;
				}
			}
			else if(currentFunct == RK4)
			{	
				//roots of z^4 + 4z^3 + 12z^2 + 24z + 24(1 - g) = 0
				double C = 1.0;
				double B = 4.0;
				double A = 12.0;
				double D = 24.0;
				// Only the constant term depends on g, so it is the single complex coefficient.
				// The first root becomes z, and the other three are kept for display.
				Complex E = new Complex(24.0*(1.0 - xg), -24.0*yg);
				Complex[] rts = solveQuarticUsingFerrari(C, B, A, D, E);
				xz = rts[0].re();
				yz = rts[0].im();
				xz1 = rts[1].re();
				yz1 = rts[1].im();
				xz2 = rts[2].re();
				yz2 = rts[2].im();
				xz3 = rts[3].re();
				yz3 = rts[3].im();
			}
		}
		
		void phiFromZ()
		{
			// atan2 is folded into [0, 2π). z = 0 gives phi = 0.
			phi  = Math.atan2(yz, xz); 
			if (phi < 0) phi = 2.0*Math.PI + phi;
		}
		
		void zFromPhi()
		{
			//keep the modulus of z and set its angle to phi
			double r = Math.sqrt(xz*xz + yz*yz);
			xz = r*Math.cos(phi);
			yz = r*Math.sin(phi);
		}
 		
 		//Solves quartic equation using Ferrari solution
 		Complex[] solveQuarticUsingFerrari(double C, double B, double A, double D, Complex E)
 		{
 			//C z^4 + B z^3 + A z^2 + D z + E

			double p = -3.0/8.0*(B*B/C*C) + A/C;
			// p, q and r are the coefficients after the shift z = y − B/(4C) removes the cubic
			// term. Only r picks up g, through E, and s carries E's imaginary part. With this
			// file's coefficients p = 6, q = 8 and r = −15 + Re E, so g = 1 gives r = −15 and s =
			// 0.
			double q = (B*B*B)/(8.0*(C*C*C)) - B*A/(2.0*(C*C)) + D/C;
			double r = -3.0*(B*B*B*B)/(256*(C*C*C*C)) + A*(B*B)/(16.0*(C*C*C)) - B*D/(4.0*(C*C)) + E.re()/C;
			double s = E.im()/C;
			
			// N and P are the coefficients of the resolvent cubic. Q, W and the cube root U solve
			// it, and V = N/(3U) pairs with U so that −5p/6 + U − V is a resolvent root. The U = 0
			// branch avoids dividing by U.
			Complex N = new Complex(-p*p/12.0 - r, -s);
			Complex P = new Complex(-p*p*p/108.0 - q*q/8.0 + p*r/3.0, p*s/3.0);
			Complex Q = (N.mul(N)).mul(N).div(new Complex(27.0, 0.0)).add((P.mul(P)).div(new Complex(4.0, 0.0)));
			Complex W = (P.div(new Complex(2.0, 0.0))).neg().add(Q.sqrt());
			Complex U = W.pow(new Complex(1.0/3.0, 0.0));
			Complex V = null;
			if (U.re() == 0.0 && U.im() == 0.0)
			{
				V = U.pow(new Complex(1.0/3.0, 0.0));
				U = new Complex(-5.0*p/6.0, 0.0).add(U);
				U = U.sub(V);				
			}
			else 
			{	
				V = N.div(U.mul(new Complex(3.0, 0.0)));		
				U = new Complex(-5.0*p/6.0, 0.0).add(U);
				U = U.sub(V);			
			}
						
			// J = √(2U + p) splits the quartic into two quadratics. K and L are their discriminant
			// roots, and the four ±J ± K or L combinations, shifted by M, give the roots.
			Complex J = (U.mul(new Complex(2.0, 0.0)).add(new Complex(p, 0.0))).sqrt();
			Complex M = new Complex(-B/4.0*C, 0.0);
						
			Complex K = (U.mul(new Complex(2.0, 0.0)).add(new Complex(3.0*p, 0.0))).add(new Complex(2.0*q, 0.0).div(J)).neg().sqrt();
			Complex L = (U.mul(new Complex(2.0, 0.0)).add(new Complex(3.0*p, 0.0))).sub(new Complex(2.0*q, 0.0).div(J)).neg().sqrt();
			
			Complex z1 = M.add((J.add(K)).div(new Complex(2.0, 0.0)));
			Complex z2 = M.add((J.sub(K)).div(new Complex(2.0, 0.0)));
			Complex z3 = M.add((J.neg().add(L)).div(new Complex(2.0, 0.0)));
			Complex z4 = M.add((J.neg().sub(L)).div(new Complex(2.0, 0.0)));
			
			//the four roots
			Complex[] rtsArr = new Complex[4];
			rtsArr[0] = z1;
			rtsArr[1] = z2;
			rtsArr[2] = z3;
			rtsArr[3] = z4;
			return rtsArr;			
 		}
		
		/**
		 * Draws the background, readouts and labels, controls and plots, then the method's region
		 * shading, the markers and rays, and the lambda-plot curves. The menu is drawn last so an
		 * open list covers everything else.
		 */
		public void paint(Graphics g)
		{
			U.boxArea(g, 0, 780, 527, 0, U.background);
		
			// The phi knob is hidden while z is derived from g, either directly or through a
			// lambda change that followed a g change.
			if(currentState == thetaSliderWasClicked || currentState == gGraphWasClicked || (currentState == lambdaGraphWasClicked && previousState != zGraphWasClicked && previousState != phiSliderWasClicked))
			{	
				phiSlider.showSliderValue=false;
				phiSlider.showKnob=false;
			}
			else
			{
				phiSlider.showSliderValue=true;
				phiSlider.showKnob=true;
			}
			
			// Hover readouts come first. Drag readouts then redraw the same text so it stays
			// visible while dragging.
			if (zGraph.isMouseInside()) //display the mouse position
			{
				U.rightText(g, U.sys12bold, "x = " + xString, zGraph.getRight(), zGraph.getBottom()+35, U.white);
				U.rightText(g, U.sys12bold, "y = " + yString, zGraph.getRight(), zGraph.getBottom()+55, U.white);
			}
			else if (gGraph.isMouseInside()) //display the mouse position
			{
				U.rightText(g, U.sys12bold, "x = " + xString, gGraph.getRight(), gGraph.getBottom()+35, U.white);
				U.rightText(g, U.sys12bold, "y = " + yString, gGraph.getRight(), gGraph.getBottom()+55, U.white);
			}
			else if (lambdaGraph.isMouseInside()) //display the mouse position
			{
				U.plotText(g, U.sys12bold, "|\u03BB| = " + yString, lambdaGraph.getLeft(), lambdaGraph.getBottom() + 50, U.white);
				int offset = 15 + g.getFontMetrics(U.sys12bold).stringWidth("|\u03BB| = " + yString); //15 to stay from ends
				U.plotText(g, U.sys12bold, "\u0394t = " + xString, lambdaGraph.getLeft() + offset, lambdaGraph.getBottom() + 50, U.white);
			}
			
			if (zGraphIsDragged) //display the mouse position
			{
				U.rightText(g, U.sys12bold, "x = " + xString, zGraph.getRight(), zGraph.getBottom()+35, U.white);
				U.rightText(g, U.sys12bold, "y = " + yString, zGraph.getRight(), zGraph.getBottom()+55, U.white);
			}
			else if (gGraphIsDragged)
			{
				U.rightText(g, U.sys12bold, "x = " + xString, gGraph.getRight(), gGraph.getBottom()+35, U.white);
				U.rightText(g, U.sys12bold, "y = " + yString, gGraph.getRight(), gGraph.getBottom()+55, U.white);
			}
			else if (lambdaGraphIsDragged)
			{
				U.plotText(g, U.sys12bold, "|\u03BB| = " + yString, lambdaGraph.getLeft(), lambdaGraph.getBottom() + 50, U.white);
				int offset = 15 + g.getFontMetrics(U.sys12bold).stringWidth("|\u03BB| = " + yString); //15 to stay from ends
				U.plotText(g, U.sys12bold, "\u0394t = " + xString, lambdaGraph.getLeft() + offset, lambdaGraph.getBottom() + 50, U.white);
			}
			
			if(formulaCheckbox.isChecked())
				U.subSuperScriptLeftText(g, U.sys12bold, gString, formulaCheckbox.getLeft(), formulaCheckbox.getTop()+40, U.white);
			
			U.subSuperScriptLeftText(g, U.sys12bold, "z = \u03BB \u0394t", zGraph.getLeft(), zGraph.getTop()-10, U.white);
			U.subSuperScriptLeftText(g, U.sys12bold, "g", gGraph.getLeft(), gGraph.getTop()-10, U.white);			
			U.subSuperScriptLeftText(g, U.sys12bold, "|\u03BB| with \u03BB = |\u03BB|e^[i\u03C6]", lambdaGraph.getLeft()-8, lambdaGraph.getTop()-10, U.white);
			
			pl.clear();

			phiSlider.setGraphics(g);
			phiSlider.draw();
			thetaSlider.setGraphics(g);
			thetaSlider.draw();
			// The Δt and |λ| sliders are shown only while the lambda plot is the active input.
			if(currentState == lambdaGraphWasClicked)
			{
				deltatSlider.setVisible(true);
				lambdaSlider.setVisible(true);
			}
			else
			{
				deltatSlider.setVisible(false);
				lambdaSlider.setVisible(false);
			}
			deltatSlider.setGraphics(g);
			deltatSlider.draw();
			lambdaSlider.setGraphics(g);
			lambdaSlider.draw();			
			zGraph.setGraphics(g);
			zGraph.draw(pl);
			gGraph.setGraphics(g);
			gGraph.draw(pl);
			lambdaGraph.setGraphics(g);
			lambdaGraph.draw(pl);
		
			// Keeps the slider in step with phi however phi was changed. For example, phi = 3π/2
			// shows 1.5.
			phiSlider.setValue(phi/Math.PI);

			// The unit disk |g| ≤ 1, where a step does not grow.
			U.drawFilledCircle(g, gGraph, 0.0, 0.0, 1.0, U.paleBlue, U.cyan);
			U.drawClippedLine(g, gGraph, -1.5, 0.0, 1.5, 0.0, U.himidgray); //x axis
			U.drawClippedLine(g, gGraph, 0.0, -1.5, 0.0, 1.5, U.himidgray);  //y axis	
		
			if(currentFunct == FORWARD_EULER)
			{
				// |1 + z| ≤ 1 is the disk centered at −1 with radius 1.
				U.drawFilledCircle(g, zGraph, -1.0, 0.0, 1.0, U.paleBlue, U.cyan);
				
				U.drawClippedLine(g, zGraph, -1, -4.0, -1, 4.0, U.darkgray); //Re=-1
				U.drawClippedLine(g, zGraph, -4, 0, 4, 0, U.himidgray); //xaxis
				U.drawClippedLine(g, zGraph, 0, -4, 0, 4, U.himidgray); //yaxis
			}
			else if(currentFunct == MIDPOINT)
			{
				// The stable set is the segment of the imaginary axis from −i to i, drawn as three
				// close lines to thicken it.
				U.drawClippedLine(g, zGraph, 0.05, -1.0, 0.05, 1.0, U.cyan);
				U.drawClippedLine(g, zGraph, 0, -1.0, 0, 1.0, U.cyan);
				U.drawClippedLine(g, zGraph, -0.01, -1.0, -0.01, 1.0, U.cyan);			
			}
			else if(currentFunct == BACKWARDS_EULER)
			{
				// Fills the whole plane, then paints the disk |1 − z| < 1 black as the region
				// where |g| > 1.
				U.boxArea(g, zGraph.getLeft() + 1, zGraph.getRight(), zGraph.getBottom(), zGraph.getTop()+1, U.paleBlue);
				for(int i = -4; i <= 4; i++) U.drawClippedLine(g, zGraph, -4.95, i, 4.99, i, U.darkgray);
				for(int i = -4; i <= 4; i++) U.drawClippedLine(g, zGraph, i, -4.99, i, 4.95, U.darkgray);
			
				U.drawFilledCircle(g, zGraph, 1.0, 0.0, 1.0, U.black, U.cyan);
				U.drawClippedLine(g, zGraph, 1.0, -4.99, 1.0, 4.95, U.darkgray); //Re=1
				
				U.drawClippedLine(g, zGraph, -4.95, 0, 4.99, 0, U.himidgray); //x axis
				U.drawClippedLine(g, zGraph, 0, -4.99, 0, 4.95, U.himidgray); //y axis			
			}	
			else if(currentFunct == TRAPEZOIDAL)
			{
				// The left half plane Re z ≤ 0 is filled, with its edge on the imaginary axis in
				// cyan.
				U.boxArea(g, zGraph.getLeft() + 1, zGraph.getLeft()+zGraph.getWidth()/2, zGraph.getBottom(), zGraph.getTop()+1, U.paleBlue);
				for(int i = -4; i <= 4; i++) U.drawClippedLine(g, zGraph, -4.95, i, 4.99, i, U.darkgray);
				for(int i = -4; i <= 4; i++) U.drawClippedLine(g, zGraph, i, -4.99, i, 4.95, U.darkgray);
				U.drawClippedLine(g, zGraph, -4.95, 0, 4.99, 0, U.himidgray); //x axis
				U.drawClippedLine(g, zGraph, 0, -4.99, 0, 4.95, U.cyan); //y axis	
			}
			else if(currentFunct == RK2 || currentFunct == RK4)
			{
				// Fills the contour as a fan of triangles from one anchor point (the origin for
				// RK2, −2.8 for RK4) to each pair of consecutive contour points. This needs xData
				// from the menu handler.
				int[] xPtsPoly = new int[3];
				int[] yPtsPoly = new int[3];
				
				if(currentFunct == RK2)
				{
					xPtsPoly[0] = zGraph.getxPixel(0.0);
					yPtsPoly[0] = zGraph.getyPixel(0.0);
				}
				else
				{
					xPtsPoly[0] = zGraph.getxPixel(-2.8);
					yPtsPoly[0] = zGraph.getyPixel(0.0);
				}
				
				g.setColor(U.paleBlue);
				for (int i = 0; i < xData.length - 1; i++)
				{					
					xPtsPoly[1] = zGraph.getxPixel(xData[i]);
					yPtsPoly[1] = zGraph.getyPixel(yData[i]);
					xPtsPoly[2] = zGraph.getxPixel(xData[i+1]);
					yPtsPoly[2] = zGraph.getyPixel(yData[i+1]);
					
					g.fillPolygon(xPtsPoly, yPtsPoly, 3);
				}	
				
				U.drawClippedLine(g, zGraph, -4.95, -2.0, 4.99, -2.0, U.darkgray);
				U.drawClippedLine(g, zGraph, -4.95, -1.0, 4.99, -1.0, U.darkgray);
				U.drawClippedLine(g, zGraph, -4.95, 1.0, 4.99, 1.0, U.darkgray);
				U.drawClippedLine(g, zGraph, -4.95, 2.0, 4.99, 2.0, U.darkgray);
				U.drawClippedLine(g, zGraph, -2.0, -4.99, -2.0, 4.95, U.darkgray);
				U.drawClippedLine(g, zGraph, -1.0, -4.99, -1.0, 4.95, U.darkgray);	
			
				U.drawClippedLine(g, zGraph, -4.95, 0, 4.99, 0, U.himidgray); //x axis
				U.drawClippedLine(g, zGraph, 0, -4.95, 0, 4.99, U.himidgray); //y axis
				
				for (int i = 0; i < xData.length - 1; i++)
				{
					U.drawClippedLine(g, zGraph, xData[i], yData[i], xData[i+1], yData[i+1], U.cyan);
				}
			}
							
			// A ray at angle phi long enough to cross the plot edge, which the clipped draw cuts
			// off.
			double xLinePlot = LARGE_DOUBLE*Math.cos(phi);
			double yLinePlot = LARGE_DOUBLE*Math.sin(phi);
			
			//exact zeros on the axes
			if (phi == Math.PI)
			{
				yLinePlot = 0.0;
			}
			else if (phi == 3.0*Math.PI/2.0)
			{
				xLinePlot = 0.0;
			}
		
			//green line at angle phi
			if(currentState == zGraphWasClicked  || (currentState == lambdaGraphWasClicked && (previousState == zGraphWasClicked || previousState == phiSliderWasClicked)))
			{
				// Skipped at z = 0, where the angle is not defined by z.
				if(!(xz == 0 && yz == 0))
					U.drawClippedLine(g, zGraph, 0.0, 0.0, xLinePlot, yLinePlot, U.green); //r and angle here
			}
			else if(currentState == phiSliderWasClicked) 
			{
				U.drawClippedLine(g, zGraph, 0.0, 0.0, xLinePlot, yLinePlot, U.green);
			}
				
			// Markers appear whenever the current input determines both g and z.
			if(currentState == thetaSliderWasClicked || currentState == gGraphWasClicked || currentState == zGraphWasClicked  || (currentState == phiSliderWasClicked && previousState != thetaSliderWasClicked && previousState != gGraphWasClicked) || (currentState == lambdaGraphWasClicked && (previousState == phiSliderWasClicked || previousState == zGraphWasClicked)))
			{				
				if(currentFunct == MIDPOINT)
				{ //the other root g is 2z - g
					
					U.drawClippedDiamond(g, gGraph, xg, yg, dotColor);
					if (plotGLine == true)
						U.drawClippedLine(g, gGraph, 0, 0, xg, yg, dotColor);
					if (currentState != thetaSliderWasClicked && currentState != gGraphWasClicked)
					{
						// The midpoint method's two g roots sum to 2z, so the second one is 2z −
						// g. It is drawn only when z was the input, since a given g yields a
						// single z.
						U.drawClippedDiamond(g, gGraph, 2*xz - xg, 2*yz - yg, dotColor);
						if (plotGLine == true)
							U.drawClippedLine(g, gGraph, 0, 0, 2*xz - xg, 2*yz - yg, dotColor);
					}
					U.drawClippedDiamond(g, zGraph, xz, yz, dotColor);
				}
				else if(currentFunct == RK2)
				{
					U.drawClippedDiamond(g, gGraph, xg, yg, dotColor);
					U.drawClippedLine(g, gGraph, 0.0, 0.0, xg, yg, dotColor);			
					U.drawClippedDiamond(g, zGraph, xz, yz, dotColor);
					//when z comes from g, also show the second root -2 - z
					if (currentState == thetaSliderWasClicked || currentState == gGraphWasClicked)
					{
						U.drawClippedDiamond(g, zGraph, -2.0 - xz, -yz, dotColor);
					}
				}
				else if(currentFunct == RK4)
				{
					U.drawClippedDiamond(g, gGraph, xg, yg, dotColor);
					U.drawClippedLine(g, gGraph, 0.0, 0.0, xg, yg, dotColor);			
					U.drawClippedDiamond(g, zGraph, xz, yz, dotColor); 
					//when z comes from g, also show the other three roots of the quartic
					if (currentState == thetaSliderWasClicked || currentState == gGraphWasClicked)
					{
						U.drawClippedDiamond(g, zGraph, xz1, yz1, dotColor); 
						U.drawClippedDiamond(g, zGraph, xz2, yz2, dotColor); 
						U.drawClippedDiamond(g, zGraph, xz3, yz3, dotColor); 
					}
				}				
				else //other methods
				{
					U.drawClippedDiamond(g, gGraph, xg, yg, dotColor);
					if (plotGLine == true)
						U.drawClippedLine(g, gGraph, 0, 0, xg, yg, dotColor);				
					U.drawClippedDiamond(g, zGraph, xz, yz, dotColor); 
				}
			} 
			
			// The stability curve is drawn only when phi came from z or the phi slider, not from
			// g.
			if(currentState == zGraphWasClicked || currentState == phiSliderWasClicked || (currentState == lambdaGraphWasClicked && previousState != thetaSliderWasClicked && previousState != gGraphWasClicked)) plotLambdaGraph(g);			

			if(currentState == lambdaGraphWasClicked)
			{
				U.drawClippedDiamond(g, lambdaGraph, U.log10(deltat), U.log10(lambda), dotColor);
				
				// This product equals |z|, the modulus used on the z plot.
				U.plotText(g, U.sys12bold, "|\u03BB| \u0394t = " + Utilities.places2.format(Math.abs(lambda)*deltat), lambdaGraph.getLeft(), lambdaGraph.getBottom() + 70, U.white);
			}
				
			// The orange constant-|z| curve is shown when z was set directly, or when the phi
			// slider follows a z or lambda input.
			if (currentState == zGraphWasClicked || (currentState == phiSliderWasClicked && (previousState == lambdaGraphWasClicked || previousState == zGraphWasClicked))) 
			{
				plotOrangeLambdaGraph(g); 
			}
				
			// The orange |z| circle is shown for a lambda input, or during an unreleased phi drag
			// that follows one.
			if((currentState == lambdaGraphWasClicked || (currentState == phiSliderWasClicked && phiSliderNotReleased == true && previousState == lambdaGraphWasClicked && phiIsSet == false)) && previousState != phiSliderWasClicked && previousState != zGraphWasClicked)
			{
				//draw orange z curve
				plotzCurve(g);
			}

			//lambdaGraph y axis with arrow head
			g.setColor(lambdaGraph.yAxisColor);
			// Draws the lambda plot's left axis at x = −3 with a small arrowhead of three
			// shrinking strokes ending 6 pixels above the top.
			int xPixel = lambdaGraph.getxPix(-3.0);
			int yPixel = lambdaGraph.getTop();
			g.drawLine(xPixel, yPixel - 6, xPixel, lambdaGraph.getBottom());
			g.drawLine(xPixel - 3, yPixel - 3, xPixel + 3, yPixel - 3); //arrow head
			g.drawLine(xPixel - 2, yPixel - 4, xPixel + 2, yPixel - 4); //arrow head
			g.drawLine(xPixel - 1, yPixel - 5, xPixel + 1, yPixel - 5); //arrow head
			
			formulaCheckbox.setGraphics(g);
			formulaCheckbox.draw();
				
			functionMenu.setGraphics(g);
			functionMenu.draw();
		}
		
		/**
		 * Zero counts as positive, so an exactly real radicand takes the root with non-negative
		 * imaginary part.
		 */
		double sign(double a)
		{
			if (a >= 0) return 1.0;
			return -1.0;
		}
		
		/**
		 * Polar to Cartesian. r = 2 and phiC = π give x = −2.
		 */
		double getxFromPolar(double r, double phiC)
		{
			return r*Math.cos(phiC);
		}
		
		double getyFromPolar(double r, double phiC)
		{
			return r*Math.sin(phiC);
		}
	}
}
