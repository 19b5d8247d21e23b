/*
 * Carries a traffic time request as a JCE struct, where writeTo emits six fields under tags 0 to 5
 * and readFrom reads them back by the same tags.
 */
package nornefen;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TrafficTimeReq extends JceStruct
{
	public long routeId = 0L;
	public int segmentIndex = 0;
	public int coorIndex = -1;
	public double curX = 0.0D;
	public double curY = 0.0D;
	public int navScene = 401;

	public TrafficTimeReq()
	{
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(routeId, 0);
		_os.write(segmentIndex, 1);
		_os.write(coorIndex, 2);
		_os.write(curX, 3);
		_os.write(curY, 4);
		_os.write(navScene, 5);
	}

	public void readFrom(JceInputStream _is)
	{
		routeId = _is.read(routeId, 0, true);
		segmentIndex = _is.read(segmentIndex, 1, true);
		// Tags 2 to 5 are optional on read, so a missing field keeps its current value, such as
		// coorIndex -1.
		coorIndex = _is.read(coorIndex, 2, false);
		curX = _is.read(curX, 3, false);
		curY = _is.read(curY, 4, false);
		navScene = _is.read(navScene, 5, false);
	}
}
