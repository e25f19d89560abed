/**
 * A position in screen pixels, kept as floats so it can move by fractions of a pixel.
 */
public class Point
{
	public float x;
	public float y;

	public Point()
	{
	}

	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}

	public void setX(float x)
	{
		this.x = x;
	}

	public void setY(float y)
	{
		this.y = y;
	}

	public void move(float dx, float dy)
	{
		x += dx;
		y += dy;
	}
}
