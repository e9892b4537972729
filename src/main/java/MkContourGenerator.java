/*
 * Traces contours of fArr at each level. For every grid edge, it interpolates where the level
 * crosses. Within each cell it links the two or four crossings, then walks the links into point
 * paths. xArr gives column positions and yArr row positions. Edge data lives in px, py, n1 and n2,
 * indexed by edge key and rebuilt for each level, so cross and link must fill them before the walk
 * reads them.
 */
import java.util.ArrayList;
import java.util.Arrays;

// Traces levels of fArr[iy][ix] by marching squares and joins the segments into paths

public class MkContourGenerator
{
	double[] xArr, yArr;
	double[][] fArr;
	MkContourAttrib[] attribs;
	// per cell edge: its crossing point and the edges it is joined to (-1: none)
	double[] px, py;
	int[] n1, n2;

	public MkContourGenerator(double[] xArr, double[] yArr, double[][] fArr, MkContourAttrib[] attribs)
	{
		this.xArr = xArr;
		this.yArr = yArr;
		this.fArr = fArr;
		this.attribs = attribs;
	}

	//edge key: 2*(iy*nx + ix), +1 for the edge going up from (ix, iy)
	int cross(int key, int ax, int ay, int bx, int by, double lev)
	{
		double fa = fArr[ay][ax];
		double fb = fArr[by][bx];
		// An edge whose ends lie on the same side of the level has no crossing.
		if ((fa > lev) == (fb > lev)) return -1;
		// t is the fraction along the edge where the level is reached: fa = 1, fb = 3 and lev = 2
		// give t = 0.5. The sign test above ensures fb differs from fa.
		double t = (lev - fa)/(fb - fa);
		px[key] = xArr[ax] + t*(xArr[bx] - xArr[ax]);
		py[key] = yArr[ay] + t*(yArr[by] - yArr[ay]);
		return key;
	}

	void link(int a, int b)
	{
		// Each edge borders at most two cells, so two neighbor slots suffice.
		if (n1[a] < 0) n1[a] = b; else n2[a] = b;
		if (n1[b] < 0) n1[b] = a; else n2[b] = a;
	}

	//all paths of all levels, longest first
	public MkContourPath[] getContours() throws InterruptedException
	{
		int nx = xArr.length;
		int ny = yArr.length;
		ArrayList<MkContourPath> paths = new ArrayList<MkContourPath>();
		for (MkContourAttrib at : attribs)
		{
			double lev = at.level;
			px = new double[2*nx*ny];
			py = new double[2*nx*ny];
			n1 = new int[2*nx*ny];
			n2 = new int[2*nx*ny];
			Arrays.fill(n1, -1);
			Arrays.fill(n2, -1);
			for (int iy = 0; iy < ny - 1; iy++)
			{
				// Interruption is checked once per row, so a caller can cancel a long trace.
				if (Thread.interrupted()) throw new InterruptedException();
				for (int ix = 0; ix < nx - 1; ix++)
				{
					// k keys the cell's bottom edge. Its right edge is the next cell's left (k +
					// 3), and its top is the bottom of the cell above (k + 2*nx).
					int k = 2*(iy*nx + ix);
					//crossed edges round the cell: bottom, right, top, left
					int[] e = {cross(k, ix, iy, ix + 1, iy, lev), cross(k + 3, ix + 1, iy, ix + 1, iy + 1, lev),
						cross(k + 2*nx, ix, iy + 1, ix + 1, iy + 1, lev), cross(k + 1, ix, iy, ix, iy + 1, lev)};
					int n = 0;
					int[] c = new int[4];
					for (int i : e) if (i >= 0) c[n++] = i;
					if (n == 2) link(c[0], c[1]);
					else if (n == 4)
					{
						//saddle: the centre average decides which corners are cut off
						double f0 = fArr[iy][ix];
						double avg = (f0 + fArr[iy][ix + 1] + fArr[iy + 1][ix] + fArr[iy + 1][ix + 1])/4.0;
						// s = 3 pairs left with bottom and right with top; s = 0 pairs bottom with
						// right and top with left.
						int s = (f0 > lev) != (avg > lev) ? 3 : 0;
						link(e[s], e[(s + 1)%4]);
						link(e[(s + 2)%4], e[(s + 3)%4]);
					}
				}
			}
			//open paths from their ends first, then the closed loops
			boolean[] done = new boolean[n1.length];
			for (int pass = 0; pass < 2; pass++)
			{
				for (int s = 0; s < n1.length; s++)
				{
					// Pass 0 starts only at edges with one neighbor, which are path ends. Pass 1
					// then takes what is left, which can only be closed loops.
					if (n1[s] < 0 || done[s] || (pass == 0 && n2[s] >= 0)) continue;
					ArrayList<Integer> p = new ArrayList<Integer>();
					for (int cur = s; cur >= 0; )
					{
						done[cur] = true;
						p.add(cur);
						cur = !done[n1[cur]] ? n1[cur] : (n2[cur] >= 0 && !done[n2[cur]] ? n2[cur] : -1);
					}
					if (n2[s] >= 0) p.add(s); //closed: repeat the first point
					double[] x = new double[p.size()];
					double[] y = new double[p.size()];
					for (int i = 0; i < x.length; i++)
					{
						x[i] = px[p.get(i)];
						y[i] = py[p.get(i)];
					}
					paths.add(new MkContourPath(x, y));
				}
			}
		}
		// Sorted by point count.
		paths.sort((a, b) -> b.x.length - a.x.length);
		return paths.toArray(new MkContourPath[0]);
	}
}
