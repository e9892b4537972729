// One traced contour: its points in order along the curve

public class MkContourPath
{
	double[] x, y;

	MkContourPath(double[] x, double[] y)
	{
		this.x = x;
		this.y = y;
	}

	/**
	 * Returns the stored array itself; a closed loop ends with its first point again.
	 */
	public double[] getAllX()
	{
		return x;
	}

	public double[] getAllY()
	{
		return y;
	}
}
